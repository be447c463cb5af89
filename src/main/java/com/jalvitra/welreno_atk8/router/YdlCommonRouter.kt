/*
 * Answers the common library's router calls with this app's pieces: the uid from LoginHelper,
 * screens to open, a tip flag kept in shared preferences, a web-page click listener and
 * MsgReceiver's unread flag.
 */
package com.jalvitra.welreno_atk8.router

import android.app.Activity
import android.content.Context
import com.jalvitra.welreno_atk8.IM.MsgReceiver
import com.jalvitra.welreno_atk8.IM.session.MyP2PMoreListener
import com.jalvitra.welreno_atk8.IM.session.SessionHelper
import com.jalvitra.welreno_atk8.activity.MainActivity
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.h5.JavascriptHandler
import com.jalvitra.welreno_atk8.h5.WVClickAbstractListener
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.welreno.ydlcommon.h5.TellData
import com.welreno.ydlcommon.h5.WebViewClientClickListener
import com.welreno.ydlcommon.router.IYdlCommonRouter
import com.welreno.ydlcommon.utils.SharedPreferencesEditor

/**
 * What the common library asks of the app, registered by YDLApplication.
 */
class YdlCommonRouter : IYdlCommonRouter {

    override fun getUid() = LoginHelper.getInstance().uid.toString()

    override fun startP2PXiaoYi(activity: Activity) {
        // Opens a one-to-one chat with the fixed account id 14; the more-menu listener gets the
        // same id together with a fixed display name and avatar image.
        SessionHelper.startP2PSession(activity, -1, "14", null, MyP2PMoreListener("14", "客服小壹", "https://static.example/mobile/images/avatar_girl_app.png"))
    }

    override fun startMain(activity: Activity, flag: Boolean) {
        MainActivity.start(activity)
    }

    override fun setTrendsSafeTip(closed: Boolean) {
        // Stores the flag as the text "true" or "false"; safeTipViewGone reads the same key, so
        // only a stored "true" hides the tip.
        SharedPreferencesEditor.putString("trends_safe_tip_closed", closed.toString())
    }

    override fun startPrivacy(context: Context) {
        H5Activity.start(context, "https://m.app.example/privacy", "隐私政策")
    }

    override fun safeTipViewGone() = SharedPreferencesEditor.getString("trends_safe_tip_closed") == "true"

    override fun getH5WebListener(activity: Activity, tellData: TellData): WebViewClientClickListener {
        // Each call builds its own JavascriptHandler bound to this activity; its click listener
        // leaves listenTel and sendSubSriptTimeMessage empty, and the returned listener forwards
        // every params value to sendDataToOC.
        val handler = JavascriptHandler(activity)
        handler.setWebViewClientClickListener(object : WVClickAbstractListener(activity) {
            override fun listenTel(id: Int?) {}
            override fun sendSubSriptTimeMessage(to_uid: String) {}
        })
        return WebViewClientClickListener { params -> handler.sendDataToOC(params) }
    }

    override fun isHasUnread() = MsgReceiver.isHasUnread
}
