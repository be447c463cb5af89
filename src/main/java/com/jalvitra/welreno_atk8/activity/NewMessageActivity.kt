/*
 * A screen reachable through the ARouter path "/message/list" that only supplies its layout to
 * BaseActivity and performs no setup.
 */
package com.jalvitra.welreno_atk8.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.welreno_atk8.R
import com.welreno.ydlcommon.base.BaseActivity

@Route(path = "/message/list")
class NewMessageActivity : BaseActivity() {
    override fun layoutResId(): Int = R.layout.activity_new_message

    override fun initDataAndEvent() {
    }
}
