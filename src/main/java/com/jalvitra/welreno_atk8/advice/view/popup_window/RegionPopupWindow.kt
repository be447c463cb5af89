/*
 * Shows a 287dp-high two-column picker, with regions on the left and the chosen region's subs on
 * the right. Both columns snap to items via LinearSnapHelper. Clicking a region only swaps the
 * right column's contents. Clicking a sub records it and reports the current region and sub pair
 * to onRegionSelectedListener. The window opens scrolled near the initially selected region and
 * sub.
 */
package com.jalvitra.welreno_atk8.advice.view.popup_window

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.MyBaseAdapter
import com.jalvitra.welreno_atk8.advice.adapter.RegionRecyclerViewAdapter
import com.jalvitra.welreno_atk8.advice.adapter.SubRecyclerViewAdapter
import com.jalvitra.welreno_atk8.advice.model.ServiceHeadBean
import com.jalvitra.welreno_atk8.tool.DisplayUtils

import kotlinx.android.synthetic.main.ui_region_popup_window.view.*

import java.util.ArrayList

class RegionPopupWindow(context: Context, regionList: ArrayList<ServiceHeadBean.Region>, selectedRegion: ServiceHeadBean.Region,
                        selectedSub: ServiceHeadBean.Region.Sub) : PopupWindow(null, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 287)) {

    val context: Context
    private var selectedRegion: ServiceHeadBean.Region
    private var selectedSub: ServiceHeadBean.Region.Sub
    /**
     * One mutable list shared with subAdapter. It is refilled in place so the adapter sees each
     * region's subs without being rebuilt.
     */
    private val subList = ArrayList<ServiceHeadBean.Region.Sub>()
    private val regionAdapter: RegionRecyclerViewAdapter
    private val subAdapter: SubRecyclerViewAdapter
    var onRegionSelectedListener: OnRegionSelectedListener? = null

    init {
        this.context = context
        this.selectedRegion = selectedRegion
        this.selectedSub = selectedSub
        regionAdapter = RegionRecyclerViewAdapter(this.context, regionList, this.selectedRegion)
        // The adapter is created before subList is filled, which is harmless because it holds the
        // same list object and is not yet attached.
        subAdapter = SubRecyclerViewAdapter(this.context, subList, this.selectedSub)
        subList.addAll(this.selectedRegion.subList)
        val contentView = LayoutInflater.from(this.context).inflate(R.layout.ui_region_popup_window, null, false)
        contentView.rvRegion.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        // Choosing a region fires no listener. Only a later sub click reports a selection, paired
        // with whichever region was clicked last.
        regionAdapter.onItemClickListener = (object : MyBaseAdapter.OnItemClickListener<ServiceHeadBean.Region> {
            override fun onItemClickListener(v: View?, position: Int, data: ServiceHeadBean.Region) {
                this@RegionPopupWindow.selectedRegion = data
                subList.clear()
                subList.addAll(data.subList)
                subAdapter.notifyDataSetChanged()
                // Jumps back to the top so a long scroll in the previous region's subs doesn't
                // carry over.
                contentView.rvSub.scrollToPosition(0)
            }
        })
        contentView.rvRegion.adapter = regionAdapter
        contentView.rvRegion.addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        val regionSnapHelper = LinearSnapHelper()
        regionSnapHelper.attachToRecyclerView(contentView.rvRegion)
        // takeWhile counts the regions before the first one whose key matches. If the selected
        // region is at index 2, that count is 2, and the list scrolls to position 3.
        contentView.rvRegion.scrollToPosition(regionList.takeWhile { it.key != this.selectedRegion.key }.size + 1)

        contentView.rvSub.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        subAdapter.onItemClickListener = (object : MyBaseAdapter.OnItemClickListener<ServiceHeadBean.Region.Sub> {
            override fun onItemClickListener(v: View?, position: Int, data: ServiceHeadBean.Region.Sub) {
                this@RegionPopupWindow.selectedSub = data
                onRegionSelectedListener?.onRegionSelected(this@RegionPopupWindow.selectedRegion, this@RegionPopupWindow.selectedSub)
            }
        })
        contentView.rvSub.adapter = subAdapter
        contentView.rvSub.addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        val subSnapHelper = LinearSnapHelper()
        subSnapHelper.attachToRecyclerView(contentView.rvSub)
        // indexOf relies on Sub's equals. If the sub is found at index 4, the list scrolls to 5.
        // If it is absent, -1 + 1 scrolls to the top.
        contentView.rvSub.scrollToPosition(subList.indexOf(this.selectedSub) + 1)
        this.contentView = contentView
        isFocusable = true
        // An empty BitmapDrawable gives the window a background so outside touches can dismiss it.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
    }

    /**
     * Called on every sub click, including a click on the sub that was already selected.
     */
    interface OnRegionSelectedListener {

        fun onRegionSelected(region: ServiceHeadBean.Region, sub: ServiceHeadBean.Region.Sub)

    }

}
