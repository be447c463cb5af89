/*
 * Lists regions for picking, with an extra first row for the whole country that has a null key,
 * placed ahead of regionList. Row positions are offset by one against the list. The adapter keeps
 * the current choice in selectedRegion. A click replaces the choice, redraws every row, and then
 * reports the position and region to onItemClickListener. The selected row is drawn with a white
 * background and the button colour, and all other rows are grey with the default text colour.
 */
package com.jalvitra.welreno_atk8.advice.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.MyBaseAdapter
import com.jalvitra.welreno_atk8.advice.model.ServiceHeadBean

class RegionRecyclerViewAdapter(
        val context: Context,
        val regionList: ArrayList<ServiceHeadBean.Region>,
        var selectedRegion: ServiceHeadBean.Region
) : RecyclerView.Adapter<RegionRecyclerViewAdapter.ViewHolder>() {
    var onItemClickListener: MyBaseAdapter.OnItemClickListener<ServiceHeadBean.Region>? = null
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // Position 0 is the synthetic whole-country row, and position 3 maps to regionList[2].
        val region = if (position > 0) {
            regionList[position - 1]
        } else {
            ServiceHeadBean.Region(null, "全国")
        }
        holder?.itemView?.let {
            it.findViewById<TextView>(R.id.tvRegionName).text = region.value
            // Rows are matched by key because the whole-country Region is rebuilt on each bind. A
            // selectedRegion with a null key therefore highlights that first row.
            if (selectedRegion.key == region.key) {
                it.findViewById<TextView>(R.id.tvRegionName).setBackgroundColor(Color.rgb(255, 255, 255))
                it.findViewById<TextView>(R.id.tvRegionName).setTextColor(context.resources.getColor(R.color.default_button_bg))
            } else {
                it.findViewById<TextView>(R.id.tvRegionName).setBackgroundColor(Color.rgb(245, 245, 245))
                it.findViewById<TextView>(R.id.tvRegionName).setTextColor(context.resources.getColor(R.color.default_text_color))

            }
        }
    }

    /**
     * The extra one counts the leading whole-country row.
     */
    override fun getItemCount(): Int = regionList.size + 1

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val itemPosition = adapterPosition
                // A row that is being removed or is not yet laid out reports NO_POSITION, and its
                // clicks are ignored.
                if (itemPosition != RecyclerView.NO_POSITION) {
                    selectedRegion = if (itemPosition == 0) {
                        ServiceHeadBean.Region(null, "全国")
                    } else {
                        regionList[itemPosition - 1]
                    }
                    // All rows are redrawn so that the previously highlighted row loses its
                    // colours.
                    notifyDataSetChanged()
                    // The listener gets the adapter position, which is one more than the
                    // regionList index for real regions.
                    onItemClickListener?.onItemClickListener(itemView, itemPosition, selectedRegion)
                }
            }
        }
    }
}
