package com.netease.nim.uikit.common.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.netease.nim.uikit.DeliveryListener
import com.netease.nim.uikit.R
import com.netease.nim.uikit.session.bean.ExpertServiceListItemBean
import com.netease.nim.uikit.session.bean.ExpertServiceListenerBean

/**
 * The adapter reads list at bind time, so later changes to it appear only after the usual
 * RecyclerView notify calls.
 */
class OrderListAdapter(
        val mContext: Context,
        val list: ArrayList<ExpertServiceListItemBean>,
        val bean: ExpertServiceListenerBean?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object 
    {
        // getItemViewType always returns this single type, so onCreateViewHolder ignores viewType.
        const val TYPE_ITEM = 1000001
    }

    /**
     * Built once from mContext and reused for every row inflation.
     */
    private var mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun getItemCount(): Int {
        // When a listener bean is present, it occupies an extra first row
        if (bean != null) {
            // With a bean and three products this gives four rows; with a bean and an empty list
            // it still gives one row.
            return list.size + 1
        } else {
            return list.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM

    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        var viewHolder: RecyclerView.ViewHolder
        // attachToRoot is false because RecyclerView attaches the row view itself.
        view = mInflater.inflate(R.layout.expert_service_list_item, parent, false)
        viewHolder = ServiceViewHolder(view)
        return viewHolder
    }

    /**
     * Looks up the six child views once per holder, so binding does no further view searches.
     */
    inner class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var serviceType: TextView? = null
        var serviceTitle: TextView? = null
        var serviceQuality: TextView? = null
        var servicePrice: TextView? = null
        var serviceStandard: TextView? = null
        var serviceBuyBtn: TextView? = null

        init {
            serviceType = itemView.findViewById(R.id.service_type)
            serviceTitle = itemView.findViewById(R.id.service_title)
            serviceQuality = itemView.findViewById(R.id.service_quality)
            servicePrice = itemView.findViewById(R.id.service_price)
            serviceStandard = itemView.findViewById(R.id.service_standard)
            serviceBuyBtn = itemView.findViewById(R.id.service_buy_btn)

        }
    }


    /**
     * Chooses among three cases: bean row at position 0, product row after the bean row, or
     * product row with no bean.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ServiceViewHolder) {
            if (bean != null) {
                if (position == 0) {
                    // Fixed label text, color and background mark the bean row apart from product
                    // rows.
                    holder.serviceType!!.setText("\u503e\u8bc9")

                    holder.serviceType!!.setTextColor(Color.parseColor("#1DA1F2"))
                    holder.serviceType!!.setBackgroundResource(R.drawable.service_type_bg_confide)

                    holder.serviceTitle!!.setText("" + bean.tags)

                    holder.serviceQuality!!.setText(bean.listenNums.toString() + "\u4eba\u5411TA\u503e\u8bc9\uff5c" + bean.connectRate + "%\u63a5\u901a\u7387")

                    // This duration text is a literal and does not come from bean.
                    holder.serviceStandard!!.setText("25\u5206\u949f|\u4e00\u6b21\u8d77")

                    holder.servicePrice!!.setText("" + bean.listenFee)

                    // The click listener is set again on each bind because holders are recycled
                    // between rows.
                    holder.serviceBuyBtn!!.setOnClickListener{
                        DeliveryListener.getL().toH5Consult("listen/detail/${bean.id}")
                    }
                } else {
                    holder.serviceType!!.setText("\u54a8\u8be2")

                    holder.serviceType!!.setTextColor(Color.parseColor("#34CD65"))
                    holder.serviceType!!.setBackgroundResource(R.drawable.service_type_bg_consult)

                    // Subtract one because the bean row takes position 0, so position 1 shows
                    // list[0].
                    holder.serviceTitle!!.setText("" + list[position - 1].productDto.name)

                    holder.serviceQuality!!.setText(list[position - 1].productDto.saleoutAmount.toString() +
                            "\u9500\u91cf\uff5c"
                            + list[position - 1].productDto.feedbackRate + "\u8bc4\u5206")

                    holder.serviceStandard!!.setText(list[position - 1].productDto.totalServiceTime.toString()
                            + "\u5206\u949f\uff5c"
                            + list[position - 1].productDto.packageNum + "\u6b21\u8d77")

                    holder.servicePrice!!.setText("" + list[position - 1].productDto.productPrice)

                    holder.serviceBuyBtn!!.setOnClickListener {
                        // The lambda uses the position from this bind to pick the product id.
                        DeliveryListener.getL().toDownOrderActivity(mContext,list[position - 1].productDto.id.toString())
                    }
                }
            } else {
                // Without a bean, row positions index list directly, so position 0 shows list[0].
                holder.serviceType!!.setText("\u54a8\u8be2")

                holder.serviceType!!.setTextColor(Color.parseColor("#34CD65"))
                holder.serviceType!!.setBackgroundResource(R.drawable.service_type_bg_consult)

                holder.serviceTitle!!.setText("" + list[position].productDto.name)

                holder.serviceQuality!!.setText(list[position].productDto.saleoutAmount.toString() +
                        "\u9500\u91cf\uff5c"
                        + list[position].productDto.feedbackRate + "\u8bc4\u5206")

                holder.serviceStandard!!.setText(list[position].productDto.totalServiceTime.toString()
                        + "\u5206\u949f\uff5c"
                        + list[position].productDto.packageNum + "\u6b21\u8d77")

                holder.servicePrice!!.setText("" + list[position].productDto.productPrice)

                holder.serviceBuyBtn!!.setOnClickListener {
                    // Opens the order screen for the product shown at this position, passing its
                    // id as a string.
                    DeliveryListener.getL().toDownOrderActivity(mContext,list[position].productDto.id.toString())
                }
            }
        }
    }

}
