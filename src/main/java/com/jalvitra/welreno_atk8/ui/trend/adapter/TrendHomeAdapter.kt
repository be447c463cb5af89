/*
 * Feeds a RecyclerView with trend entries, one TrendInfoView row per element, all of one view
 * type. addItems appends for paging and updateItems replaces for refresh; both change mListData in
 * place through an ArrayList cast, which getItemCount and onBindViewHolder then read.
 */
package com.jalvitra.welreno_atk8.ui.trend.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsListBean
import com.jalvitra.welreno_atk8.ui.trend.widget.TrendInfoView

class TrendHomeAdapter(var activity:Activity,var mListData:List<TrendsListBean.Trend>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Only view type; the private setter keeps it at 1 (0x0001).
         */
        var TYPE_BODY = 0x0001
            private set
    }

    /** 加载更多*/
    fun addItems(list: List<TrendsListBean.Trend>) {
        // Swaps an empty list for a new ArrayList so the cast below holds even when the adapter
        // began with an empty read-only list.
        if (mListData.isEmpty()) {
            mListData = ArrayList()
        }
        (mListData as ArrayList).addAll(list)
    }

    /** 下拉刷新*/
    fun updateItems(list: List<TrendsListBean.Trend>) {
        if (mListData.isNotEmpty()) {
            (mListData as ArrayList).clear()
        }else{
            mListData = ArrayList()
        }
        (mListData as ArrayList).addAll(list)
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_BODY
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return TrendInfoViewHolder(TrendInfoView(activity))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (getItemViewType(position) == TYPE_BODY){
            var bean = mListData[position]
            ((holder as TrendInfoViewHolder).view as TrendInfoView).setData(bean,position)
        }
    }

    inner class TrendInfoViewHolder(itemView: TrendInfoView) : RecyclerView.ViewHolder(itemView){
        var view: TrendInfoView? = itemView
    }
}
