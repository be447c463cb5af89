/*
 * Adapts a list of listen items to a RecyclerView: each row is a ListenListItemView built with the
 * shared event handler and filled through initData with its position and bean. The backing list is
 * replaced by updataItems or extended by addItems, and getItemCount and onBindViewHolder read it
 * directly.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListItemBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.event.IListenListItemEvent
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.widget.ListenListItemView

/**
 * <p>
 * 倾听类型数据Adapter
 *
 */

class ListenListItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing rows, set to an empty list in the constructor, so later reads with !! find a list.
     */
    private var mListData: ArrayList<ListenListItemBean>? = null
    private val mContext: Context
    private var listenListEvent: IListenListItemEvent

    constructor(mContext: Context, listenListEvent: IListenListItemEvent) : super() {
        this.mContext = mContext
        if (mListData == null || mListData!!.isEmpty()) {
            mListData = ArrayList()
        }
        this.listenListEvent = listenListEvent
    }

    /**
     * Clears and refills the same list object, so any list taken earlier from getList shows the
     * new contents; no notify call is made here.
     */
    fun updataItems(list: List<ListenListItemBean>) {
        if (mListData != null && mListData!!.isNotEmpty()) {
            mListData!!.clear()
        } else {
            mListData = ArrayList()
        }
        mListData!!.addAll(list)
    }

    /**
     * Appends after existing rows; an empty or null list is swapped for a new one first.
     */
    fun addItems(list: List<ListenListItemBean>) {
        if (mListData != null && !mListData!!.isEmpty()) {
            // 已有数据时直接追加
        } else {
            mListData = ArrayList()
        }
        mListData!!.addAll(list)
    }

    /**
     * Returns the live backing list, not a copy.
     */
    fun getList(): List<ListenListItemBean> {
        return mListData!!
    }


    inner class ListItemViewHolder : RecyclerView.ViewHolder {
        var listItemView: ListenListItemView? = null

        constructor(itemView: ListenListItemView) : super(itemView) {
            listItemView = itemView

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Every row receives the same listenListEvent, so taps from any row reach one handler.
        val listenListItemView = ListenListItemView(context, listenListEvent)
        return ListItemViewHolder(listenListItemView)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListItemViewHolder) {
            if (holder.listItemView != null)
                // Position indexes mListData directly, so it must stay in step with getItemCount.
                holder.listItemView!!.initData(position, mListData!![position])
        }
    }


    override fun getItemCount(): Int {
        return  if(mListData!=null)mListData!!.size else 0
    }
}
