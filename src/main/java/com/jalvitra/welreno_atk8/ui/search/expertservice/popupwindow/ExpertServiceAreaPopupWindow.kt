/*
 * Shows a two-column area picker in a popup. Tapping a region in the left list refills the shared
 * subList from that region's sub items and refreshes the right list. Tapping a sub item reports
 * the current region together with that sub to onRegionSelectedListener. The constructor needs
 * regionList, selectedRegion, selectedSub and selectedRegion.sub to be non-null; each is
 * dereferenced with !!, so a null throws NullPointerException during construction.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.MyBaseAdapter
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean.Companion.RegionItem
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean.Companion.SubItem
import com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.adapter.ExpertServiceCityAdapter
import com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.adapter.ExpertServiceRegionAdapter
import com.welreno.ydlcommon.utils.tools.RxDeviceTool
import com.welreno.ydlcommon.utils.tools.RxImageTool

/**
 * 地区选择弹窗
 */
class ExpertServiceAreaPopupWindow(val context: Context, regionList: ArrayList<RegionItem>?, private var selectedRegion: RegionItem?, private var selectedSub: SubItem?) : PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, RxImageTool.dp2px(369f)) {
    /**
     * Assigned after construction; while it is null, tapping a sub item only updates selectedSub.
     */
    var onRegionSelectedListener: OnRegionSelectedListener? = null

    interface OnRegionSelectedListener {
        /**
         * 地区选择回调
         */
        fun onRegionSelected(region: RegionItem, sub: SubItem)
    }

    /**
     * The same list object is handed to subAdapter, so it is cleared and refilled in place rather
     * than replaced; the adapter only shows the new rows after notifyDataSetChanged.
     */
    private val subList = arrayListOf<SubItem>()
    private val regionAdapter = ExpertServiceRegionAdapter(context, regionList!!, selectedRegion!!)
    private val subAdapter = ExpertServiceCityAdapter(context, subList, selectedSub!!)
    init {
        subList.addAll(selectedRegion?.sub!!)
        val contentView = LayoutInflater.from(context).inflate(R.layout.ui_region_popup_window, null)
        this.contentView = contentView
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        animationStyle = R.style.expert_service_popupwindow_anim_style
        // Replaces the 369dp height given to the superclass with a value scaled from the screen
        // width; multiplying before the integer division keeps precision, e.g. a 750px-wide screen
        // gives 750 * 307 / 375 = 614px.
        height = RxDeviceTool.getScreenWidth(context) * 307 / 375

        contentView.findViewById<RecyclerView>(R.id.rvRegion).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        regionAdapter.onItemClickListener = (object : MyBaseAdapter.OnItemClickListener<RegionItem> {
            override fun onItemClickListener(view: View?, position: Int, data: RegionItem?) {
                selectedRegion = data
                subList.clear()
                // A region with no sub list gets an empty one written back onto the RegionItem
                // itself, so the addAll below cannot throw and the right list simply empties.
                if (data?.sub == null) {
                    data?.sub = arrayListOf()
                }
                subList.addAll(data?.sub!!)
                subAdapter.notifyDataSetChanged()
                //滚动到下一个区域第一个城市
                contentView.findViewById<RecyclerView>(R.id.rvSub).scrollToPosition(0)
            }

        })

        contentView.findViewById<RecyclerView>(R.id.rvRegion).adapter = regionAdapter

        val regionSnapHelper = LinearSnapHelper()
        // Counts the regions before the first one whose key matches the selection; with no match
        // the result is the list size. For a match in the third slot, regionIndex is 2 and the
        // list scrolls to position 3.
        val regionIndex = regionList!!.takeWhile { it.key != selectedRegion!!.key }.size
        //滚动到选中地区
        contentView.findViewById<RecyclerView>(R.id.rvRegion).scrollToPosition(regionIndex + 1)


        contentView.findViewById<RecyclerView>(R.id.rvSub).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        subAdapter.onItemClickListener = (object : MyBaseAdapter.OnItemClickListener<SubItem> {
            override fun onItemClickListener(view: View?, position: Int, data: SubItem?) {
                selectedSub = data
                // Reports the region most recently tapped, or the initial region if none was
                // tapped.
                onRegionSelectedListener?.onRegionSelected(selectedRegion!!, selectedSub!!)
            }

        })
        contentView.findViewById<RecyclerView>(R.id.rvSub).adapter = subAdapter
        // indexOf relies on SubItem equality; with no match it returns -1, so the scroll goes to
        // position 0.
        contentView.findViewById<RecyclerView>(R.id.rvSub).scrollToPosition(subList.indexOf(selectedSub) + 1)
    }


}
