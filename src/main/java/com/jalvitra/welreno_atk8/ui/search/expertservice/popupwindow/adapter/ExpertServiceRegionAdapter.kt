/*
 * Shows the region picker rows in a RecyclerView, with a built-in nationwide entry at row 0 ahead
 * of regionList. Each later row n shows regionList[n - 1]. selectedRegion holds the current
 * choice, and a click replaces it before everything is rebound. During the rebind, a row whose key
 * equals selectedRegion's key turns on its tvRegionViewItem view and switches its text color;
 * every other row hides that view and uses the default color. The click listener runs after that,
 * and view types only add a fixed height and outer margin to the first and last rows.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.MyBaseAdapter
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.welreno.ydlcommon.utils.tools.RxImageTool

import java.util.ArrayList

class ExpertServiceRegionAdapter(
        val context: Context,
        val regionList: ArrayList<ExpertServiceHeadBean.Companion.RegionItem>,
        var selectedRegion: ExpertServiceHeadBean.Companion.RegionItem) : RecyclerView.Adapter<ExpertServiceRegionAdapter.ViewHolder>() {

    companion object {
        const val TYPE_TOP = 100000
        const val TYPE_ITEM = 100001
        const val TYPE_BOTTOM = 100002
    }
    /**
     * Nullable and not set here; clicks still update the selection when it is absent. The position
     * it receives includes the one-row offset.
     */
    var onItemClickListener: MyBaseAdapter.OnItemClickListener<ExpertServiceHeadBean.Companion.RegionItem>? = null
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // position 0 is the "nationwide" entry, the list items follow it
        val regionItem = if(position > 0){
            regionList[position - 1]
        }else{
            ExpertServiceHeadBean.Companion.RegionItem("全国", null, null)
        }
        holder?.apply {
            itemView.findViewById<TextView>(R.id.tvRegionName).text = regionItem.value
            if(selectedRegion.key == regionItem.key){
                // Visibility is set in both branches so that recycled views never carry over the
                // marker from an earlier row.
                itemView.findViewById<RelativeLayout>(R.id.tvRegionViewItem).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvRegionName).setTextColor(Color.parseColor("#FFA037"))
            }else{
                itemView.findViewById<RelativeLayout>(R.id.tvRegionViewItem).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvRegionName).setTextColor(Color.parseColor("#242424"))
            }
        }

    }

    override fun getItemCount(): Int {
        // regionList plus the nationwide row. For example, 5 regions give 6 rows.
        return regionList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_TOP
        } else {
            // With the offset, position regionList.size is the final row, such as row 5 of rows
            // 0..5 for 5 regions. A single-entry list therefore has no TYPE_ITEM rows.
            if (position == regionList.size) {
                TYPE_BOTTOM
            } else {
                TYPE_ITEM
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_region, parent, false)
        // Fixed 41dp height for the top and bottom rows only; the 10dp margin is added per type
        // below.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dp2px(41f))
        val holder = when (viewType) {
            TYPE_ITEM -> {
                ViewItemHolder(view)
            }
            TYPE_TOP -> {
                params.topMargin = RxImageTool.dp2px(10f)
                view.layoutParams = params
                ViewTopHolder(view)
            }
            TYPE_BOTTOM -> {
                params.bottomMargin = RxImageTool.dp2px(10f)
                view.layoutParams = params
                ViewBottomHolder(view)
            }
            else -> {
                ViewItemHolder(view)
            }
        }
        return holder
    }

    inner class ViewTopHolder(itemView: View) : ViewHolder(itemView)
    inner class ViewBottomHolder(itemView: View) : ViewHolder(itemView)
    inner class ViewItemHolder(itemView: View) : ViewHolder(itemView)
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Guards the regionList[position - 1] lookup when a click arrives for a holder no
                // longer bound to a row.
                if (position != RecyclerView.NO_POSITION) {
                    if(position == 0){
                        selectedRegion = ExpertServiceHeadBean.Companion.RegionItem("全国", null, null)
                    }else{
                        selectedRegion = regionList[position - 1]
                    }
                    // Rebinding every row both clears the old marker and shows the new one before
                    // the listener runs.
                    notifyDataSetChanged()
                    onItemClickListener?.onItemClickListener(itemView, position, selectedRegion)
                }
            }

        }
    }
}
