/*
 * Inflates a panel of more-options entries and handles every tap in one listener. The host passes
 * in the PopupWindow that shows this view. Each tap first dismisses that window if it is showing,
 * then dispatches on the view id. The home page and service entries route through
 * YdlCommonRouterManager.
 */
package com.welreno.ydlcommon.view

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.router.YdlCommonRouterManager
import kotlinx.android.synthetic.main.ui_new_more.view.*

class MoreClickView : RelativeLayout, View.OnClickListener {

    // Context received by the constructor and used for inflation.
    private val mContext: Context
    // Set by the host through setPopupWindow; while it is null, taps dismiss nothing.
    private var mPopupWindow: PopupWindow? = null

    private var callBack : CallPhoneCallBack? = null

    constructor(mContext: Context) : super(mContext) {
        this.mContext = mContext
        View.inflate(this.mContext, R.layout.ui_new_more, this)
        init()
    }

    internal fun init() {
        fl_main.setOnClickListener(this)
        more_msg.setOnClickListener(this)
        more_homepage.setOnClickListener(this)
        more_service.setOnClickListener(this)
        more_ray.setOnClickListener(this)
    }

    // Dismissal runs before the when, so a tap on fl_main closes the popup and does nothing else.
    override fun onClick(view: View) {

        if (null != mPopupWindow) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
        }
        when (view.id) {
            R.id.fl_main -> {
            }
            R.id.more_msg -> setMoreMsg()
            R.id.more_homepage -> setMoreHomePage()
            R.id.more_service -> setMoreService()
            R.id.more_ray -> setMoreRay()
        }
    }

    private fun setMoreMsg(){
    }

    private fun setMoreHomePage(){
        YdlCommonRouterManager.ydlCommonRoute.startMain(context, 0, null)
    }

    private fun setMoreService(){
        YdlCommonRouterManager.ydlCommonRoute.setMoreService(context)
    }

    private fun setMoreRay(){
    }

    fun setCallPhoneCallBack(callBack: CallPhoneCallBack) {
        this.callBack = callBack
    }

    fun setPopupWindow(popupWindow: PopupWindow) {
        this.mPopupWindow = popupWindow
    }

    // Receives a phone number and an action string; an instance is stored through
    // setCallPhoneCallBack.
    interface CallPhoneCallBack {
        fun call(tel: String, action: String)
    }
}
