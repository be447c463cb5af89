/*
 * Feeds a RecyclerView with ExpertServiceItemBean rows, drawn as either ExpertInfoItemView or
 * ExpertServiceItemView. Both views are built with the event handler given to the constructor. One
 * type value covers the whole list: updataItems sets it along with the data and refreshes the
 * view. getItemViewType returns it for every position, so onCreateViewHolder and onBindViewHolder
 * pick the same row kind. addItems appends without any notify call, so the caller must notify
 * afterwards.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceItemBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.event.IExpertServiceEvent
import com.jalvitra.welreno_atk8.ui.search.expertservice.widget.ExpertInfoItemView
import com.jalvitra.welreno_atk8.ui.search.expertservice.widget.ExpertServiceItemView

class ExpertSearchAdapter(private var expertServiceEvent: IExpertServiceEvent) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mListData: List<ExpertServiceItemBean>? = null

    private var type: Int = 0

    /**
     * Replaces the rows: a non-empty list is cleared in place and an empty one is swapped for a
     * new ArrayList. The given list is then copied in and the whole view is refreshed.
     */
    fun updataItems(list: List<ExpertServiceItemBean>, type: Int) {
        if (mListData != null && mListData!!.isNotEmpty()) {
            (mListData as ArrayList<ExpertServiceItemBean>).clear()
        } else {
            mListData = ArrayList()
        }

        (mListData as ArrayList<ExpertServiceItemBean>).addAll(list)
        this.type = type

        notifyDataSetChanged()
    }

    /**
     * Appends to the end; nothing is redrawn until the caller notifies the adapter.
     */
    fun addItems(list: List<ExpertServiceItemBean>) {
        if (mListData == null || mListData!!.isEmpty()) {
            mListData = ArrayList()
        }

        (mListData as ArrayList<ExpertServiceItemBean>).addAll(list)
    }

    /**
     * Hands out the adapter's own list, not a copy.
     */
    fun getList(): List<ExpertServiceItemBean> {
        return mListData!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (TYPE_EXPERT_INFO == viewType) {

            val expertInfoItemView = ExpertInfoItemView(parent.context, expertServiceEvent)
            viewHolder = ExpertInfoViewHolder(expertInfoItemView)
        } else {
            val expertServiceItemView = ExpertServiceItemView(parent.context, expertServiceEvent)
            viewHolder = ExpertServiceViewHolder(expertServiceItemView)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of the other kind is left unbound rather than cast.
        if (TYPE_EXPERT_INFO == getItemViewType(position)) {
            if (holder is ExpertInfoViewHolder && holder.expertInfoItemView != null) {
                holder.expertInfoItemView!!.setData(mListData!![position])
            }
        } else {
            if (holder is ExpertServiceViewHolder && holder.expertServiceItemView != null) {
                holder.expertServiceItemView!!.setData(mListData!![position])
            }
        }
    }

    /**
     * Same value for every row: after updataItems(list, TYPE_EXPERT_SERVICE), all rows are service
     * rows.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun getItemCount(): Int {
        if (mListData != null) {
            return mListData!!.size
        }
        return 0
    }

    inner class ExpertInfoViewHolder(itemView: ExpertInfoItemView) : RecyclerView.ViewHolder(itemView) {
        var expertInfoItemView: ExpertInfoItemView?

        init {
            this.expertInfoItemView = itemView
        }
    }

    inner class ExpertServiceViewHolder(itemView: ExpertServiceItemView) : RecyclerView.ViewHolder(itemView) {
        var expertServiceItemView: ExpertServiceItemView?

        init {
            this.expertServiceItemView = itemView
        }
    }

    companion object {

        var TYPE_EXPERT_INFO = 0
        var TYPE_EXPERT_SERVICE = 1
    }

    /**
     * Runs after the property initializers, so the list starts empty instead of null and rows
     * default to TYPE_EXPERT_INFO.
     */
    init {
        type = TYPE_EXPERT_INFO
        if (null == mListData || mListData!!.isEmpty()) {
            mListData = ArrayList<ExpertServiceItemBean>()
        }
    }

}
