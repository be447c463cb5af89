/*
 * Shows one row per ServiceBean. Each row has the doctor's head image loaded by Glide, the product
 * name, the doctor's name and city, the sales count with a rating, and the price. Clicks on a row
 * forward its view, its position and the matching ServiceBean to onItemClickListener. Rows map one
 * to one onto serviceList, with no header offset.
 */
package com.jalvitra.welreno_atk8.advice.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.MyBaseAdapter
import com.jalvitra.welreno_atk8.advice.model.ServiceBean
import com.jalvitra.welreno_atk8.view.CircleImageView

class ServiceRecyclerViewAdapter(
        val context: Context,
        val serviceList: List<ServiceBean>
) : RecyclerView.Adapter<ServiceRecyclerViewAdapter.ViewHolder>() {
    var onItemClickListener: MyBaseAdapter.OnItemClickListener<ServiceBean>? = null
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.let {
            it.itemView?.let { itemView ->
                val service = serviceList[position]
                Glide.with(context)
                        .load(service.doc?.head)
                        .into(itemView.findViewById<CircleImageView>(R.id.ivHead))
                itemView.findViewById<TextView>(R.id.tvTitle)?.apply {
                    text = service?.prod?.name
                }
                // Kotlin string templates render null as "null", so a missing doc shows as
                // "null-null".
                itemView.findViewById<TextView>(R.id.tvDocAndAddress).text = "${service.doc?.name}-${service.doc?.city}"
                // A missing rating counts as "0". Longer values are cut to three characters, so
                // "4.875" shows as "4.8", while "98" stays whole.
                val rate = service.doc?.feedbackRate ?: "0"
                val pf = if (rate.length > 3) {
                    rate.substring(0, 3)
                } else {
                    rate
                }

                itemView.findViewById<TextView>(R.id.tvData).text = "${service?.prod?.saleoutAmount}人已购 | ${pf}评分"
                itemView.findViewById<TextView>(R.id.tvPrice).text = "${service?.prod?.productPrice}元/次"
            }
        }
    }

    override fun getItemCount(): Int = serviceList.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service, parent, false))
    }

    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView?.let {
                it.setOnClickListener {
                    val itemPosition = adapterPosition
                    // NO_POSITION is skipped so that serviceList is never indexed with -1 during
                    // removals or layout.
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener?.onItemClickListener(itemView, itemPosition, serviceList[itemPosition])
                    }
                }
            }
        }
    }
}
