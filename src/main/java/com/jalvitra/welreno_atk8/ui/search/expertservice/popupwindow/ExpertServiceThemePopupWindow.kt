/*
 * Shows a three-column grid of themes in a popup for picking several categories. The constructor
 * lists are copied into the popup's own properties, and the adapter works on those copies. Nothing
 * is reported until the confirm button is pressed; it then passes the popup's selectedCategories
 * list to the listener and closes the window.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean.Companion.CateItem
import com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.adapter.ExpertServiceThemeAdapter
import com.jalvitra.welreno_atk8.ui.search.expertservice.widget.SpaceItemDecorator
import com.welreno.ydlcommon.utils.tools.RxImageTool

/**
 * 主题选择弹窗
 */
class ExpertServiceThemePopupWindow(context: Context,
                                    categories: ArrayList<CateItem>,
                                    selectedCategories: ArrayList<CateItem>) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    /**
     * While this is null, confirm only dismisses the popup.
     */
    var onSubjectsSelectedListener: OnCategoriesSelectedListener? = null
    var categories: ArrayList<CateItem>? = null
    var selectedCategories: ArrayList<CateItem>? = null

    interface OnCategoriesSelectedListener {
        /**
         * 主题选择回调
         */
        fun onCategoriesSelected(categories: ArrayList<CateItem>)
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.expertservice_theme_popup_window, null)
        val rvSubject = contentView.findViewById<RecyclerView>(R.id.rvSubject)
        // The constructor parameters shadow these properties, hence the this. prefix; the copies
        // keep the grid from mutating the caller's lists while the user is choosing.
        this.categories = ArrayList()
        this.selectedCategories = ArrayList()
        this.categories!!.addAll(categories)
        animationStyle = R.style.expert_service_popupwindow_anim_style
        this.selectedCategories!!.addAll(selectedCategories)
        val adapter = ExpertServiceThemeAdapter(context, this.categories!!, this.selectedCategories!!)
        rvSubject.adapter = adapter
        rvSubject.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        // Both the spacing and the column count given to the decorator match the three-column grid
        // above.
        rvSubject.addItemDecoration(SpaceItemDecorator(RxImageTool.dp2px(5f), 3))
        this.contentView = contentView
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        // Lets the popup work together with the soft keyboard rather than covering it.
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        contentView.findViewById<TextView>(R.id.btnConfirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Hands over the popup's own list, not a fresh copy, so later changes made through
                // the adapter still show up in what the listener received.
                onSubjectsSelectedListener?.onCategoriesSelected(this@ExpertServiceThemePopupWindow.selectedCategories!!)
                dismiss()
            }
        })
    }


}
