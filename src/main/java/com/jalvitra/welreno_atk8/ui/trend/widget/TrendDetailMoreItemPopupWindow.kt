/*
 * Shows a full-width popup of two options that reports the tapped option to a callback and then
 * closes itself. The constructor inflates the layout and wires the click and touch handlers once.
 * show and showAtLocation dim the host activity's window to alpha 0.5 before opening the popup.
 * dismiss and onDismiss both set the alpha back to 1, so the screen is restored whether this class
 * closes the popup or the system does.
 */
package com.jalvitra.welreno_atk8.ui.trend.widget

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.jalvitra.welreno_atk8.R

/**
 * The activity must be non-null, because the constructor reads its window with !! and would throw
 * otherwise.
 */
class TrendDetailMoreItemPopupWindow(activity: Activity?, listener: OnSelectClickListener) : View.OnTouchListener, PopupWindow.OnDismissListener {
    private val activity: Activity?
    private var popupWindow: PopupWindow? = null
    /**
     * This is the host window whose alpha is changed to dim and restore the screen behind the
     * popup.
     */
    private var window: Window? = null
    private var mView: View? = null
    private var listener: OnSelectClickListener? = null

    init {
        this.activity = activity
        this.popupWindow = PopupWindow(activity)
        window = activity!!.window
        this.listener = listener
        initPopupwindow()
    }

    private fun initPopupwindow() {
        mView = LayoutInflater.from(activity).inflate(
                R.layout.popupwindow_more_item, null, false)
        popupWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow!!.isTouchable = true
        // The interceptor sends every touch to onTouch, which closes the popup on ACTION_OUTSIDE.
        popupWindow!!.setTouchInterceptor(this)
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        popupWindow!!.setOnDismissListener(this)
        // The popup gets an empty background drawable, which is set along with outside-touchable
        // and focusable so that taps outside it and the back key can close it.
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        // Tapping the ll_bg area closes the popup without calling the listener.
        mView!!.findViewById<LinearLayout>(R.id.ll_bg).setOnClickListener { dismiss() }
        // tv_jubao reports type 1 and tv_to_main reports type 2; the popup closes after either
        // one.
        mView!!.findViewById<TextView>(R.id.tv_jubao).setOnClickListener {
            if (listener != null) {
                listener!!.onSelectClickListener(1)
            }
            dismiss()
        }

        mView!!.findViewById<TextView>(R.id.tv_to_main).setOnClickListener {
            if (listener != null) {
                listener!!.onSelectClickListener(2)
            }
            dismiss()
        }
        popupWindow!!.contentView = mView
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_OUTSIDE) {
            dismiss()
            return true
        }
        return false
    }

    /**
     * This restores the alpha directly, and onDismiss does the same when PopupWindow.dismiss fires
     * it.
     */
    fun dismiss() {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
        val lp = window!!.attributes
        lp.alpha = 1f
        window!!.attributes = lp
    }

    /**
     * This runs for every dismissal, including outside taps and the back key, so the dim never
     * stays after the popup closes.
     */
    override fun onDismiss() {
        val lp = window!!.attributes
        lp.alpha = 1f
        window!!.attributes = lp
    }

    /**
     * The window stays dimmed from here until the popup is dismissed.
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        val lp = window!!.attributes
        lp.alpha = 0.5f
        window!!.attributes = lp
        if (popupWindow != null) {
            popupWindow!!.showAtLocation(parent, gravity, x, y)
        }
    }

    fun show(view: View, x: Int, y: Int) {
        val lp = window!!.attributes
        lp.alpha = 0.5f
        window!!.attributes = lp
        if (popupWindow != null) {
            popupWindow!!.showAsDropDown(view, x, y)
        }
    }

    /**
     * The type passed in is 1 or 2, depending on which option row was tapped.
     */
    interface OnSelectClickListener {
        fun onSelectClickListener(type: Int)
    }
}
