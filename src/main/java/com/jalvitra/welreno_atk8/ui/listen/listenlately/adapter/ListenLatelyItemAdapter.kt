/*
 * Feeds a RecyclerView with rows of ListenListItemBean, each drawn by a new ListenListItemView
 * that reports through the event listener passed in. updataItems replaces the backing list and
 * addItems extends it, then onBindViewHolder hands each view its position and bean.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlately.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListItemBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.event.IListenListItemEvent
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.widget.ListenListItemView

class ListenLatelyItemAdapter(private  val mContext: Context, private var listenListEvent: IListenListItemEvent) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set to a new list in init and never reassigned to null afterwards, so the !! uses hold.
     */
    private var mListData: MutableList<ListenListItemBean>? = null

    init {
        if (mListData == null || mListData!!.isEmpty()) {
            mListData = ArrayList()
        }
    }

    /**
     * Replaces all rows: holding 3 and given 2 leaves 2. Neither this nor addItems notifies the
     * adapter, so callers must do so for rows to redraw.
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
     * Appends: 3 held plus 2 given gives 5.
     */
    fun addItems(list: List<ListenListItemBean>) {
        if (mListData == null || mListData!!.isEmpty()) {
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listenListView = ListenListItemView(parent.context, listenListEvent)
        return ListItemViewHolder(listenListView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListItemViewHolder) {
            if (holder.listItemView != null) {
                val listItemView = holder.listItemView
                listItemView!!.initData(position, mListData!![position])
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mListData == null) 0 else mListData!!.size
    }

    inner class ListItemViewHolder(itemView: ListenListItemView) : RecyclerView.ViewHolder(itemView) {
        /**
         * 列表子控件
         */
        var listItemView: ListenListItemView? = itemView
    }
}
