package com.welreno.ydlcommon.router

import android.app.Activity
import android.content.Context
import com.welreno.ydlcommon.h5.TellData
import com.welreno.ydlcommon.h5.WebViewClientClickListener

/**
 * What the common library needs from the app; the app registers its implementation through
 * YdlCommonRouterManager.initYdlCommonRoute.
 */
interface IYdlCommonRouter {
    fun getUid(): String

    fun startP2PXiaoYi(activity: Activity)

    fun startMain(activity: Activity, flag: Boolean)

    fun setTrendsSafeTip(closed: Boolean)

    fun startPrivacy(context: Context)

    fun safeTipViewGone(): Boolean

    fun getH5WebListener(activity: Activity, tellData: TellData): WebViewClientClickListener

    fun isHasUnread(): Boolean
}
