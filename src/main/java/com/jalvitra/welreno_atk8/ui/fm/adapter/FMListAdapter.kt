/*
 * Binds a list of FMResponseBean items into RecyclerView rows, each showing hit count, author,
 * name and an image loaded with Glide. The list is read by index on every bind and is not copied,
 * so getItemCount and the rows follow whatever the passed list holds when RecyclerView asks. Row
 * clicks are forwarded by position to the one OnItemClick registered through
 * setOnItemClickListener.
 */
package com.jalvitra.welreno_atk8.ui.fm.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.fm.bean.fmListBean.FMResponseBean

class FMListAdapter(private val mContext: Context, private val list: List<FMResponseBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater = LayoutInflater.from(mContext)
    /**
     * Row click callback; while it is null, clicks on rows do nothing.
     */
    private var itemListener: OnItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FMItemViewHolder {
        val view = mInflater.inflate(R.layout.item_fm_list, parent, false)
        return FMItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        when (holder) {
            is FMItemViewHolder -> {
                // The holder's itemListener is a TextView that shows bean.hits, separate from the
                // adapter's click listener of the same name.
                holder.itemListener?.text = bean.hits
                holder.itemName?.text = bean.author
                holder.itemTitle?.text = bean.name
                Glide.with(mContext).load(bean.image_url).into(holder.itemImg)
                // The lambda captures the position passed to this bind, so the index reported is
                // the one the row had when it was last bound.
                holder.itemLayout?.setOnClickListener {
                    itemListener?.onItemClickEvent(position)
                }
            }
        }
    }

    /**
     * Looks up the row views once per inflated item, so later binds only set values.
     */
    inner class FMItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemLayout: ConstraintLayout? = null
        var itemImg: ImageView? = null
        var itemTitle: TextView? = null
        var itemName: TextView? = null
        var itemListener: TextView? = null

        init {
            itemLayout = view.findViewById(R.id.item_layout)
            itemImg = view.findViewById(R.id.item_fm_img)
            itemTitle = view.findViewById(R.id.item_fm_title)
            itemName = view.findViewById(R.id.item_fm_name)
            itemListener = view.findViewById(R.id.item_fm_listen)
        }
    }

    interface OnItemClick {
        fun onItemClickEvent(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClick) {
        itemListener = listener
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
