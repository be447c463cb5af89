/*
 * Shows the sort options of a popup as a list of rows and reports a tapped option to the listener
 * passed in. Each row is highlighted when its key matches the key of selectedSort, which is fixed
 * when the adapter is built, so the highlight changes only if a new adapter is made. The view type
 * picked from a row's position decides its margins in onCreateViewHolder. The holders are inner
 * classes, so their click handlers read the adapter's sortItems and listener directly.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean.Companion.ReorderItem
import com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.ExpertServiceSortPopupWindow
import com.welreno.ydlcommon.utils.tools.RxImageTool

class ExpertServiceSortAdapter(private val context: Context, internal val sortItems: ArrayList<ReorderItem>, private val selectedSort: ReorderItem, internal val onItemSelectedListener: ExpertServiceSortPopupWindow.OnSortItemSelectedListener) : RecyclerView.Adapter<ExpertServiceSortAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        return sortItems.size
    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val holder: ViewHolder
        val view = LayoutInflater.from(context).inflate(R.layout.expertservice_sort_item, parent, false)
        // The first and last rows get a fixed 41dp height plus a 10dp outer margin. Middle rows
        // keep whatever layout params inflation gave them.
        val dp2px = RxImageTool.dp2px(41f)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px)

        when (viewType) {
            ExpertServiceSortAdapter.TYPE_TOP -> {
                params.topMargin = RxImageTool.dp2px(10f)
                view.layoutParams = params
                holder = ViewTopHolder(view)

            }
            ExpertServiceSortAdapter.TYPE_BOTTOM -> {
                params.bottomMargin = RxImageTool.dp2px(10f)
                view.layoutParams = params
                holder = ViewBottomHolder(view)
            }
            else -> holder = ViewItemHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val bean = sortItems[position]
        holder?.let {
            holder.tvSort.text = bean.value
            // Matching is done by key, so selectedSort need not be the same object as the list
            // entry.
            if (bean.key == selectedSort.key) {
                holder.tvSort.setTextColor(ContextCompat.getColor(context, R.color.haoshi_main_theme_color))
                holder.tvSort.paint.setFakeBoldText(true)
            } else {
                // Restores the row's original colour, because a recycled holder may still carry
                // the highlight from another row.
                holder.tvSort.setTextColor(holder.defaultTextColors)
                holder.tvSort.paint.setFakeBoldText(false)
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Position 0 is checked first, so a one-item list gives its only row the top margin
            // and not the bottom one. With two items, row 0 is TYPE_TOP and row 1 is TYPE_BOTTOM.
            0 -> TYPE_TOP
            sortItems.size - 1 -> ExpertServiceSortAdapter.TYPE_BOTTOM
            else -> ExpertServiceSortAdapter.TYPE_ITEM
        }
    }

    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSort: TextView

        init {
            tvSort = itemView.findViewById<TextView>(R.id.tvSort)!!
            // adapterPosition is NO_POSITION while the holder is not bound to a row, and sortItems
            // would then be indexed with -1.
            itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemSelectedListener.onSortItemSelected(sortItems[adapterPosition]) }
        }

        /**
         * Property initialisers run in the order they are declared, so this has to stay below the
         * init block that assigns tvSort.
         */
        val defaultTextColors = tvSort.textColors
    }

    inner class ViewTopHolder(itemView: View) : ViewHolder(itemView)
    inner class ViewBottomHolder(itemView: View) : ViewHolder(itemView)
    inner class ViewItemHolder(itemView: View) : ViewHolder(itemView)

    companion object {
        const val TYPE_TOP = 300000
        const val TYPE_ITEM = 300001
        const val TYPE_BOTTOM = 300002
    }
}
