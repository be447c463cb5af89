/*
 * Ties a RecyclerView to a YDLAdapterWrapper, telling the wrapper on construction whether the list
 * is a grid and how many columns it has, then registering as both the wrapper's footer callback
 * and the list's scroll listener. When scrolling stops while loading is enabled and not already
 * running, it either nudges a partly shown footer back out of view or, once the footer is fully
 * visible, switches it to loading and calls LoadMoreListener.onLoad. mLoading blocks further
 * triggers until setLoadMoreFinish. setNoMoreData leaves that flag set and moves the footer to its
 * clickable state, whose clicks return through click to the listener.
 */
package com.welreno.ydlcommon.view.swapelayout

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class YDLSwipeToLoadHelper(recyclerView: RecyclerView, private val mAdapterWrapper: YDLAdapterWrapper) : RecyclerView.OnScrollListener(), YDLAdapterWrapper.FooterCallBack {
    private val mLayoutManager: RecyclerView.LayoutManager
    private var mListener: LoadMoreListener? = null
    private var mIsSwipeToLoadEnabled = true //是否启用加载功能
    private var mLoading = false //判断当前的数据是否正处于加载中
    private var mRecyclerView: RecyclerView? = null


    init {
        mLayoutManager = recyclerView.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // be treated as linear.
        if (mLayoutManager is GridLayoutManager) {//适配不同类型的LayoutManager
            mAdapterWrapper.setAdapterType(YDLAdapterWrapper.ADAPTER_TYPE_GRID)
            mAdapterWrapper.setSpanCount(mLayoutManager.spanCount)
        } else if (mLayoutManager is LinearLayoutManager) {
            mAdapterWrapper.setAdapterType(YDLAdapterWrapper.ADAPTER_TYPE_LINEAR)
        }
        //PS，这里的mAdapterWrapper和外面调用setAdapter的Adapter不是同一个
        //如需需要使用外面传入的Adapter调用的方法，比如更新数据，需要调recyclerView里面Adapter的方法
        mAdapterWrapper.setFooterCallBack(this)
        recyclerView.addOnScrollListener(this)
    }

    /**
     * 最后显示条目出现的情况下，只滚动列表使最后显示的条目全部暴露
     *
     * @param recyclerView
     * @param newState
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        if (mIsSwipeToLoadEnabled && newState == RecyclerView.SCROLL_STATE_IDLE && !mLoading) {
            if (mLayoutManager is GridLayoutManager) {
                val gridLayoutManager = mLayoutManager as GridLayoutManager?
                gridLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (mIsSwipeToLoadEnabled && position == mLayoutManager.itemCount - 1) gridLayoutManager.spanCount else 1
                    }
                }
            }
            // Grid lists also pass this check, since GridLayoutManager is a LinearLayoutManager.
            if (mLayoutManager is LinearLayoutManager) {
                val linearLayoutManager = mLayoutManager as LinearLayoutManager?
                val lastCompletePosition = linearLayoutManager!!.findLastCompletelyVisibleItemPosition()
                // itemCount - 2 is the last real row when the footer is last; with 20 rows and a
                // footer, itemCount is 21 and a value of 19 means the footer is only partly shown.
                if (lastCompletePosition == mLayoutManager.itemCount - 2) {//如果最后一个条目出现，只显示最后一个条目的需要滚动的距离
                    val firstCompletePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val view = linearLayoutManager.findViewByPosition(lastCompletePosition)
                    if (view != null) {
                        // dy is the gap between the last real row's bottom and the list's inner
                        // bottom edge, which the partial footer fills.
                        val dy = recyclerView!!.height - recyclerView.paddingBottom - view.bottom
                        if (dy > 0 && firstCompletePosition != 0) {//列表滚动到只显示最后一个条目，但仍需要上滑
                            // Scrolling back by dy puts the last real row on the bottom edge and
                            // hides the footer; this is skipped when the first row is fully
                            // visible.
                            recyclerView.smoothScrollBy(0, -dy)
                        }
                    }
                } else if (lastCompletePosition == mLayoutManager.itemCount - 1) {//当最后一个条目出现便开始加载更多
                    // mLoading stays true until setLoadMoreFinish resets it; setNoMoreData keeps it.
                    mLoading = true
                    mAdapterWrapper.setLoadItemState(2)
                    if (mListener != null) {
                        mListener!!.onLoad()
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    /**
     * 设置是否启用加载功能
     *
     * @param isSwipeToLoadEnabled
     */
    fun setSwipeToLoadEnabled(isSwipeToLoadEnabled: Boolean) {
        if (mIsSwipeToLoadEnabled != isSwipeToLoadEnabled) {
            mIsSwipeToLoadEnabled = isSwipeToLoadEnabled
            // The wrapper's item count changes with this, so the footer row is added or removed.
            mAdapterWrapper.setLoadItemVisibility(isSwipeToLoadEnabled)
        }
    }

    /**
     * 加载更多结束
     */
    fun setLoadMoreFinish() {
        mLoading = false
        mAdapterWrapper.setLoadItemState(1)
    }

    /**
     * 数据结束
     */
    fun setNoMoreData() {
        // Kept true so no further scroll can trigger onLoad after the data has ended.
        mLoading = true
        mAdapterWrapper.setLoadItemState(3)
    }

    //点击监听
    override fun click() {
        // Reached only from the footer's click in status 3.
        mListener!!.click()
    }

    //设置加载，点击的监听
    fun setLoadMoreListener(loadMoreListener: LoadMoreListener) {
        this.mListener = loadMoreListener
    }

    interface LoadMoreListener {
        fun onLoad()
        fun click()
    }

}
