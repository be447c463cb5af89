/*
 * Binds a single-choice list of subregions. Row 0 is an extra entry with a null key, and row n
 * shows subList[n-1]. A click replaces selectedSub, rebinds every row and then reports the
 * position and the new choice to onItemClickListener. Binding colours the text and shows the check
 * icon only where a row's key equals selectedSub.key.
 */
package com.jalvitra.welreno_atk8.advice.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.MyBaseAdapter
import com.jalvitra.welreno_atk8.advice.model.ServiceHeadBean

/**
 * selectedSub picks the row highlighted at first, and each click replaces it, so callers can read
 * the current choice back from it.
 */
class SubRecyclerViewAdapter(val context: Context, val subList: ArrayList<ServiceHeadBean.Region.Sub>, var selectedSub: ServiceHeadBean.Region.Sub): RecyclerView.Adapter<SubRecyclerViewAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // Position 0 is the "no limit" entry; real subs start at position 1
        var region = ServiceHeadBean.Region.Sub(null, "不限")
        if (position > 0) {
            region = subList[position-1]
        }
        if (holder != null) {
            var tvConsultTypeName = holder.itemView.findViewById(R.id.tvConsultTypeName) as TextView
            tvConsultTypeName.text = region.value

            // Rows are matched by key, not by reference, so the row 0 entry built here matches a
            // selectedSub with a null key. Any sub whose key is null is highlighted along with it.
            if(selectedSub.key == region.key){
                (holder.itemView.findViewById(R.id.tvConsultTypeName) as TextView).setTextColor(ContextCompat.getColor(context, R.color.default_button_bg))
                (holder.itemView.findViewById(R.id.ivCheckCircle) as ImageView).visibility = View.VISIBLE
            }else{
                (holder.itemView.findViewById(R.id.tvConsultTypeName) as TextView).setTextColor(ContextCompat.getColor(context, R.color.default_text_color))
                (holder.itemView.findViewById(R.id.ivCheckCircle) as ImageView).visibility = View.INVISIBLE
            }
        }
    }

    var onItemClickListener: MyBaseAdapter.OnItemClickListener<ServiceHeadBean.Region.Sub>? = null

    /**
     * There is one row more than subList has, so an empty list still shows the row 0 entry.
     */
    override fun getItemCount() = subList.size + 1

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consult_type, parent,false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // RecyclerView reports -1 for a holder that is not tied to an adapter row, so the
                // click is dropped.
                if (adapterPosition == -1){
                    return@setOnClickListener
                }
                if (adapterPosition == 0){
                    selectedSub = ServiceHeadBean.Region.Sub(null, "不限")
                }else {
                    selectedSub = subList[adapterPosition-1]
                }
                // The position is read before notifyDataSetChanged, because after that call
                // adapterPosition reports -1 until the next layout pass.
                val clickedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener?.onItemClickListener(itemView, clickedPosition, selectedSub)
            }
        }
    }
}
