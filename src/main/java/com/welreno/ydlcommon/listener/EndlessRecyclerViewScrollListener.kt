package com.welreno.ydlcommon.listener

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

/**
 * 上拉加载更多
 */
abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {

    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // The minimum amount of items to have below your current scroll position before loading more.
    private var visibleThreshold = 5
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    // Sets the starting page index
    private val startingPageIndex = 0

    var mScrollThreshold: Int = 5

    internal var mLayoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: GridLayoutManager) {
        this.mLayoutManager = layoutManager
        // The threshold counts items, so it is scaled by the span count. With 3 spans the trigger
        // is 15 items from the end, about five rows.
        visibleThreshold *= layoutManager.spanCount

    }

    constructor(layoutManager: LinearLayoutManager) {
        this.mLayoutManager = layoutManager
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        this.mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }


    /**
     * A staggered layout reports one last-visible position per span, and the largest is the real
     * last item. An empty array gives 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in 0 until lastVisibleItemPositions.size) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView?, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount = mLayoutManager.itemCount
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before it. A manager
        // of any other type leaves the position at 0.
        if (mLayoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions: IntArray =
                (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions) // get maximum element within the list
        } else if (mLayoutManager is GridLayoutManager) {
            lastVisibleItemPosition = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (mLayoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        // If the total item count is less than the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < this.previousTotalItemCount) {
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            // A shrinking count is treated as a refresh. If the list is now empty, loading stays
            // true, so the next growth counts as the first page arriving.
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            // Any growth while loading means the pending page has arrived, and the new count
            // becomes the baseline.
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // Example: with 20 items and a threshold of 5, this fires once the last visible
            // position is 16 or more. Setting loading afterwards blocks repeat calls until the
            // count grows.
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }


        // 向上向下滚动事件
        val hiddenChange = Math.abs(dy) > mScrollThreshold
        // Moves of mScrollThreshold pixels or less, vertically, trigger no direction callback.
        if (hiddenChange) {
            if (view == null) {
                throw NullPointerException()
            }
            // Reaching the top takes precedence over direction. Positive dy means the content
            // moves up.
            if (!view.canScrollVertically(-1)) {
                //到达顶部  回调 onScrollTop()
                onScrollTop()
            } else if (dy > 0) {
                onScrollUp()
            } else {
                onScrollDown()
            }
        }

    }

    /**
     * 滚动到顶部
     */
    open fun onScrollTop() {}

    /**
     * 下滑回调 子类 不实现就为空啥也不干
     */
    protected open fun onScrollDown() {}

    /**
     * 上滑回调 子类 不实现就为空啥也不干
     */
    protected open fun onScrollUp() {}

    /**
     * Call this when the list is cleared or reloaded. The page returns to startingPageIndex and
     * the next count increase is taken as the first load.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)
}
