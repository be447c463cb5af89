/*
 * Shows a selectable list in a RecyclerView where row 0 is a built-in unrestricted entry and rows
 * 1..n map to subList[0..n-1], so the count and every lookup are shifted by one. A click stores
 * the row's item in selectedSub, rebinds all rows so only rows whose key matches get the selected
 * color, then passes position and item to onItemClickListener. View types only change layout
 * params, giving the first and last rows a fixed height plus an outer margin.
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

class ExpertServiceCityAdapter(
        val context: Context,
        val subList: ArrayList<ExpertServiceHeadBean.Companion.SubItem>,
        var selectedSub: ExpertServiceHeadBean.Companion.SubItem) : RecyclerView.Adapter<ExpertServiceCityAdapter.ViewHolder>() {

    companion object {
        const val TYPE_TOP = 200000
        const val TYPE_ITEM = 200001
        const val TYPE_BOTTOM = 200002
    }
    /**
     * Optional. It receives the raw adapter position, so the list index is position - 1, and
     * position 0 carries the built-in entry.
     */
    var onItemClickListener: MyBaseAdapter.OnItemClickListener<ExpertServiceHeadBean.Companion.SubItem>? = null
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // position 0 is the "unrestricted" entry, the list items follow it
        val regionItem = if(position > 0){
            subList[position - 1]
        }else{
            ExpertServiceHeadBean.Companion.SubItem("不限", null)
        }
        holder?.apply {
            itemView.findViewById<TextView>(R.id.tvConsultTypeName).text = regionItem.value
            if(selectedSub.key == regionItem.key){
                itemView.findViewById<TextView>(R.id.tvConsultTypeName).setTextColor(Color.parseColor("#FFA037"))
            }else{
                itemView.findViewById<TextView>(R.id.tvConsultTypeName).setTextColor(Color.parseColor("#242424"))
            }
        }

    }

    override fun getItemCount(): Int {
        // Adds the extra entry row, so an empty subList still shows one row.
        return subList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_TOP
        } else {
            // Because of the offset, the last row index equals subList.size: 3 items give rows
            // 0..3 and row 3 is the bottom. With an empty list, row 0 is only TYPE_TOP.
            if (position == subList.size) {
                TYPE_BOTTOM
            } else {
                TYPE_ITEM
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_expertservice_city_type, parent, false)
        // Used only for top and bottom rows. Middle rows keep the height from the inflated layout.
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
                // NO_POSITION means the holder is no longer tied to a row, so position - 1 could
                // not be used to index subList.
                if (position != RecyclerView.NO_POSITION) {
                    if(position == 0){
                        selectedSub = ExpertServiceHeadBean.Companion.SubItem("不限", null)
                    }else{
                        selectedSub = subList[position - 1]
                    }
                    // The previously selected row is not tracked, so a full rebind is what clears
                    // its color.
                    notifyDataSetChanged()
                    onItemClickListener?.onItemClickListener(itemView, position, selectedSub)
                }
            }

        }
    }
}
