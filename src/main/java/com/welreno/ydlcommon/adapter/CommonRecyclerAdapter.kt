/*
 * Shows items inflated from one layout, with an optional head view before them and foot view after
 * them, leaving binding to a BindDataCallback. Every adapter position maps to datas by subtracting
 * the head count, which the view-type, create and bind methods share. Data methods change datas
 * and then refresh the whole list, and a scroll listener added with the load-more listener calls
 * onLoadMore at the list's end.
 */
package com.welreno.ydlcommon.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welreno.ydlcommon.view.BaseViewHolder

/**
 * 适配器，封装了头布局和脚布局的设置
 */

class CommonRecyclerAdapter<T>(recyclerView: RecyclerView?, resLayout : Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var datas: ArrayList<T> = ArrayList()
    companion object {
        // View-type codes returned by getItemViewType and compared in onCreateViewHolder and
        // onBindViewHolder.
        val HEAD = 1
        val NORMAL = 2
        val FOOT = 3
    }

    var layout: Int
    var callback: BindDataCallback<T>? = null
    var recyView: RecyclerView? = null
    var footView: View? = null
    var headView: View? = null
    var loadmoreListener: OnLoadMoreLIstener? = null
    /**
     * Scroll bookkeeping written by both scroll callbacks; lastVisibleItem and totalItemCount are
     * adapter positions, so they count the head and foot.
     */
    private var lastVisibleItem: Int = 0
        private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var currentScrollState: Int = 0
    enum class LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }
    private var layoutManagerType = LayoutManagerType.LinearLayout
    init {
        layout = resLayout
        recyView = recyclerView
    }
    private fun setOnScrollListener() {
        recyView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Records the last visible position for linear managers; a staggered manager
                // leaves it untouched and any other manager throws here.
                var layoutManager = recyclerView?.getLayoutManager()
                when {
                    layoutManager is LinearLayoutManager -> {
                        layoutManagerType = LayoutManagerType.LinearLayout;
                    }
                    layoutManager is GridLayoutManager -> {
                        layoutManagerType = LayoutManagerType.GridLayout;
                    }
                    layoutManager is StaggeredGridLayoutManager -> {
                        layoutManagerType = LayoutManagerType.StaggeredGridLayout;
                    }
                    else -> throw RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager")
                }
                when (layoutManagerType) {
                    LayoutManagerType.LinearLayout -> {
                        lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    }
                    LayoutManagerType.GridLayout -> {
                        lastVisibleItem = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    }
                    else -> {}
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //获取可视范围内的child数量，该数量包括头部和底部
                visibleItemCount = recyclerView.childCount
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val laymanager = recyclerView.layoutManager as LinearLayoutManager
                    //获取item的总数
                    totalItemCount = laymanager.itemCount
                    //获取最后一个可见的child在adapter中的位置
                    lastVisibleItem = laymanager.findLastVisibleItemPosition()
                    currentScrollState = newState

                    // Fires when scrolling stops with the last position in view: with 12
                    // positions, lastVisibleItem 11 meets 11 >= 11. Only LinearLayoutManager and
                    // its subclasses reach this check.
                    if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem >= totalItemCount - 1) {
                        loadmoreListener?.onLoadMore()
                    }
                }
            }
        })
    }
    interface OnLoadMoreLIstener {
        fun onLoadMore()
    }
    /**
     * Each call attaches another scroll listener; nothing is attached if the adapter was built
     * with a null RecyclerView.
     */
    fun setOnLoadMoreListener(loadmoreListener: OnLoadMoreLIstener): CommonRecyclerAdapter<T> {
        this.loadmoreListener = loadmoreListener
        setOnScrollListener()
        return this
    }

    /**
     * A null list changes nothing, while an empty list clears all items.
     */
    fun update(datas1: List<T>?) {
        datas1?.let {
            this.datas.clear()
            this.datas.addAll(it)
            this.notifyDataSetChanged()
        }

    }

    fun addDatas(datas1: List<T>) {
        this.datas.addAll(datas1)
        this.notifyDataSetChanged()
    }

    /**
     * Changes getItemCount by one without notifying observers.
     */
    fun addHeadView(headView: View?) {
        this.headView = headView
    }

    fun addItem(t: T?) {
        t?.let {
            datas.add(it)
            notifyDataSetChanged()
        }
    }

    /**
     * index counts within datas, not adapter positions, and must lie in 0..datas.size or ArrayList
     * throws.
     */
    fun addItem(index: Int, t: T?) {
        t?.let {
            datas.add(index, it)
            notifyDataSetChanged()
        }
    }

    fun addFootView(footView: View?) {
        this.footView = footView
    }

    fun setBindDataCallback(callback: BindDataCallback<T>): CommonRecyclerAdapter<T> {
        this.callback = callback
        return this
    }

    abstract class BindDataCallback<T> {
        /**
         * Called from onBindViewHolder with the item and its index in datas, not the adapter
         * position.
         */
        abstract fun bindDatabindData(holder: BaseViewHolder, data: T, position: Int)
    }

    /**
     * Either count is 0 or 1, since at most one head and one foot view are held.
     */
    fun getHeadViewCount():Int = if(headView == null) 0 else 1

    fun getFootViewCount():Int = if(footView == null) 0 else 1

    override fun getItemCount(): Int {
        return datas.size + getHeadViewCount() + getFootViewCount()
    }

    /**
     * Positions run head, data, foot: with a head, 3 items and a foot, 0 is HEAD, 1 to 3 NORMAL
     * and 4 FOOT.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < getHeadViewCount()) {
            return HEAD
        } else if (position >= getHeadViewCount() + datas.size) {
            return FOOT
        } else {
            return NORMAL
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType === HEAD) {
            holder = BaseViewHolder(headView)
        } else if (viewType === FOOT) {
            holder = BaseViewHolder(footView)
        } else {
            val view = LayoutInflater.from(viewGroup.context).inflate(layout, null)
            holder = BaseViewHolder(view)
        }
        return holder
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Head and foot views need no binding; an item at position 2 behind a head binds datas[1]
        // and is passed index 1.
        if (getItemViewType(position) === HEAD || getItemViewType(position) === FOOT) {

        } else {
            callback?.bindDatabindData(holder as BaseViewHolder, datas.get(position - getHeadViewCount()), position - getHeadViewCount())
        }

    }

}
