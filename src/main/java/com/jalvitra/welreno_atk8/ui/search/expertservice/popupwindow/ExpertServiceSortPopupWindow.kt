/*
 * Shows a single list of sort options in a popup. The adapter receives the options, the current
 * choice and the caller's listener directly, so the popup only inflates the layout and configures
 * the window. Taps are handled and reported by the adapter, not by this class.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.adapter.ExpertServiceSortAdapter

/**
 * 排序选择弹窗
 */
class ExpertServiceSortPopupWindow(val context: Context,
                                   private val sortItems: ArrayList<ExpertServiceHeadBean.Companion.ReorderItem>,
                                   var selectedSort: ExpertServiceHeadBean.Companion.ReorderItem,
                                   private val onSortItemSelectedListener: OnSortItemSelectedListener)
    : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    /**
     * Implemented by the caller and passed through to ExpertServiceSortAdapter, which fires it.
     */
    interface OnSortItemSelectedListener {
        fun onSortItemSelected(sortItem: ExpertServiceHeadBean.Companion.ReorderItem)
    }

    private val adapter: ExpertServiceSortAdapter


    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.expertservice_sort_popup_window, null)
        this.contentView = contentView
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        animationStyle = R.style.expert_service_popupwindow_anim_style
        val rvSortItem = contentView.findViewById<RecyclerView>(R.id.rvSortItem)
        // selectedSort is passed by reference once, so assigning a new value to the popup's
        // selectedSort property later does not change what the adapter holds.
        adapter = ExpertServiceSortAdapter(context, sortItems, selectedSort, onSortItemSelectedListener)
        rvSortItem.adapter = adapter
        rvSortItem.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Lets the caller redraw the list after changing the shared sortItems list or the state the
     * adapter holds.
     */
    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

}
