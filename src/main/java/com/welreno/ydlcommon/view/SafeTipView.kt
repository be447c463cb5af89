/*
 * Shows a horizontal tip bar whose visibility follows a flag held by the router. Tapping the close
 * button fades the bar out, records the dismissal with setTrendsSafeTip(true) and logs a close
 * event. Tapping the tip text opens the privacy screen and logs an alert event. location picks
 * which event is logged, and a null or unknown value logs nothing.
 */
package com.welreno.ydlcommon.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.router.YdlCommonRouterManager
import com.welreno.ydlcommon.utils.UMEventUtils
import kotlinx.android.synthetic.main.ui_private_safe_hint.view.*

class SafeTipView: LinearLayout {

    // Matched against askList, orderList and msgList; any other value only skips the event
    // logging.
    var location : String? = null
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs){
        initView()
    }

    constructor( context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    // Orientation and background are set in code, and the layout is inflated with attachToRoot
    // true so its children join this LinearLayout and btnClose and tvTip can be found.
    fun initView() {
        orientation = HORIZONTAL
        background = ColorDrawable(Color.parseColor("#fff7e5"))
        LayoutInflater.from(context).inflate(R.layout.ui_private_safe_hint,this,true)
        btnClose.setOnClickListener {
            // The fade lasts 400 ms and visibility turns GONE only in onEnd, so the bar keeps its
            // space until the animation ends, while the router flag below is set at once.
            YoYo.with(Techniques.FadeOut)
                .duration(400)
                .onEnd {
                    visibility = View.GONE
                }
                .playOn(this)
            YdlCommonRouterManager.ydlCommonRoute.setTrendsSafeTip(true)
            when(location) {
                "askList" -> UMEventUtils.askListPrivacyClose(context)
                "orderList" -> UMEventUtils.orderListPrivacyClose(context)
                "msgList" -> UMEventUtils.msgListPrivacyClose(context)
            }
        }
        tvTip.setOnClickListener {
            YdlCommonRouterManager.ydlCommonRoute.startPrivacy(context)
            when(location) {
                "askList" -> UMEventUtils.askListPrivacyAlert(context)
                "orderList" -> UMEventUtils.orderListPrivacyAlert(context)
                "msgList" -> UMEventUtils.msgListPrivacyAlert(context)
            }
        }
    }

    // Reads the router flag on each call; nothing in this class calls it, so visibility follows
    // the flag only when the host calls this method.
    fun updateVisibility() {
        if(YdlCommonRouterManager.ydlCommonRoute.safeTipViewGone()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
    }
}
