/*
 * Defines a full-width, content-height popup that shows a list of items in a vertical RecyclerView
 * with dividers. Subclasses supply row creation and binding. Row clicks are reported through
 * onItemClickListener with the position and item. Taps outside the window dismiss it.
 */
package com.jalvitra.welreno_atk8.advice.view.popup_window

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.MyBaseAdapter

import kotlinx.android.synthetic.main.ui_item_popup_window.view.*

abstract class ItemPopupWindow<T>(context: Context, items: List<T>, selectedItem: T) : PopupWindow(null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    val context: Context
    val items: List<T>
    var selectedItem: T
    val adapter: ItemAdapter
    var onItemClickListener: MyBaseAdapter.OnItemClickListener<T>? = null

    init {
        this.context = context
        this.items = items
        this.selectedItem = selectedItem
        // The adapter holds the same list object as the window, so changes to that list appear
        // after notifyDataSetChanged.
        adapter = ItemAdapter(this.context, this.items)
        val contentView = LayoutInflater.from(this.context).inflate(R.layout.ui_item_popup_window, null)
        contentView.rvItem.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        contentView.rvItem.addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        contentView.rvItem.adapter = adapter
        this.contentView = contentView
        isFocusable = true
        isOutsideTouchable = true
        // A fully transparent drawable is set so the window has a background, which together with
        // the outside-touch flag lets outside taps dismiss the popup.
        setBackgroundDrawable(ColorDrawable(Color.argb(0, 0, 0, 0)))
    }

    // Implementations must return this class's inner ViewHolder, because its constructor is what
    // wires row clicks to onItemClickListener.
    abstract fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder

    abstract fun onBindViewHolder(holder: ViewHolder?, position: Int)

    // Delegates creation and binding to the enclosing window's abstract methods, so subclasses
    // never subclass the adapter themselves.
    inner class ItemAdapter(context: Context, items: List<T>) : RecyclerView.Adapter<ViewHolder>() {

        val context: Context
        val items: List<T>

        init {
            this.context = context
            this.items = items
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) = this@ItemPopupWindow.onCreateViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
            this@ItemPopupWindow.onBindViewHolder(holder, position)
        }

    }

    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView?.setOnClickListener {
                // NO_POSITION is skipped so a click arriving while the row is detached or
                // mid-update never indexes items with -1.
                if (adapterPosition != RecyclerView.NO_POSITION && onItemClickListener != null)
                    onItemClickListener?.onItemClickListener(itemView, adapterPosition, items[adapterPosition])
            }
        }

    }

    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

}
