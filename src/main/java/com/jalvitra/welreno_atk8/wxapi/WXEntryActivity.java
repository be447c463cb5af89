/*
 * Declares no members of its own, so all of its behavior comes from WXCallbackActivity.
 */
package com.jalvitra.welreno_atk8.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
