// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (old WeChat SDK, not served by any registry).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** 0 when WeChat is not installed. */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands the answers to earlier requests to the handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
