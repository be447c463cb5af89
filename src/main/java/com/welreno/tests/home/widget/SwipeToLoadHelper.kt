/*
 * Hooks into a RecyclerView as a scroll listener and drives the trailing load item of an
 * AdapterWrapper for pull-up loading. On construction it tells the wrapper the layout kind and
 * span count, then registers itself as the wrapper's footer callback, whose selectAll goes on to
 * the listener. When scrolling stops with the last item fully visible and no load pending, it sets
 * mLoading, changes the wrapper's load item state and calls onLoad. The caller then ends the cycle
 * with setLoadMoreFinish, which re-arms loading, or setNoMoreData, which keeps it blocked.
 */
package com.welreno.tests.home.widget

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.jalvitra.welreno_atk8.test.home.adapter.AdapterWrapper

class SwipeToLoadHelper(recyclerView: RecyclerView, private val mAdapterWrapper: AdapterWrapper) : RecyclerView.OnScrollListener(), AdapterWrapper.FooterCallBack {
    override fun selectAll() {
        // Passes the wrapper's footer callback on to the listener, so setLoadMoreListener must be
        // called before the wrapper can invoke this.
        mListener!!.selectAll()
    }

    private val mLayoutManager: RecyclerView.LayoutManager
    private var mListener: LoadMoreListener? = null
    /**
     * True while a load is pending or after setNoMoreData; while set, idle scrolls never call
     * onLoad again until setLoadMoreFinish clears it.
     */
    private var mLoading: Boolean = false
    private var mRecyclerView: RecyclerView? = null
    private var mIsSwipeToLoadEnabled = true

    interface LoadMoreListener {
        fun onLoad()
        fun selectAll()
    }

    init {
        // The layout manager is read once here, so a manager set on the RecyclerView later is not
        // seen by this helper.
        mLayoutManager = recyclerView.layoutManager

        // GridLayoutManager is a subclass of LinearLayoutManager, so the grid check has to come
        // first or grids would be set up as linear.
        if (mLayoutManager is GridLayoutManager) {
            mAdapterWrapper.setAdapterType(AdapterWrapper.ADAPTER_TYPE_GRID)
            mAdapterWrapper.setSpanCount(mLayoutManager.spanCount)
        } else if (mLayoutManager is LinearLayoutManager) {
            mAdapterWrapper.setAdapterType(AdapterWrapper.ADAPTER_TYPE_LINEAR)
        }
        mAdapterWrapper.setFooterCallBack(this)
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        if (mIsSwipeToLoadEnabled) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !mLoading) {
                if (mLayoutManager is GridLayoutManager) {
                    // Makes the last position span the full row. With spanCount 3 and itemCount
                    // 10, position 9 gets span 3 and every other position gets 1.
                    mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            if (mIsSwipeToLoadEnabled && position == mLayoutManager.itemCount - 1) {
                                return mLayoutManager.spanCount
                            } else {
                                return 1
                            }
                        }
                    }
                }
                // Not an else branch: a grid is also a LinearLayoutManager, so grid layouts run
                // this check too.
                if (mLayoutManager is LinearLayoutManager) {
                    val lastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition()
                    // The last adapter position is the load item, so when itemCount - 2 is the
                    // last fully visible row, the load item is only partly on screen.
                    if (lastCompletelyVisibleItemPosition == mLayoutManager.itemCount - 2) {
                        val firstVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                        val lastVisibleItem = mLayoutManager.findViewByPosition(lastCompletelyVisibleItemPosition)
                        lastVisibleItem?.let {
                            // Gap between the last full item's bottom and the padded bottom edge.
                            // Height 1000, paddingBottom 0, bottom 900 gives dy 100, and scrolling
                            // by -100 pushes the partly shown load item back out of view.
                            val dy = recyclerView!!.height - recyclerView.paddingBottom - it.bottom
                            if (dy > 0 && firstVisibleItemPosition != 0) {
                                recyclerView.smoothScrollBy(0, -dy)
                            }
                        }

                    } else if (lastCompletelyVisibleItemPosition == mLayoutManager.itemCount - 1) {
                        // mLoading is set before onLoad so another idle event during the load
                        // cannot start a second one.
                        mLoading = true
                        mAdapterWrapper.setLoadItemState(2)

                        mListener?.let {
                            it.onLoad()
                        }

                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }


    /**
     * 设置 底部item 是否 可见 ，是否 可上拉加载
     */
    fun setSwipeToLoadEnabled(isSwipeToLoadEnabled: Boolean) {
        // Only an actual change is passed on, so repeated calls with the same value do not touch
        // the wrapper.
        if (mIsSwipeToLoadEnabled != isSwipeToLoadEnabled) {
            mIsSwipeToLoadEnabled = isSwipeToLoadEnabled
            mAdapterWrapper.setLoadItemVisibility(isSwipeToLoadEnabled)
        }
    }

    /**
     * 加载更多结束
     */
    fun setLoadMoreFinish() {
        // Re-arms loading so the next idle scroll that reaches the end calls onLoad again.
        mLoading = false
        mAdapterWrapper.setLoadItemState(1)
    }

    fun setNoMoreData() {
        // Leaves mLoading true, so reaching the end no longer triggers onLoad.
        mLoading = true
        mAdapterWrapper.setLoadItemState(3)
    }

    fun setLoadMoreListener(loadMoreListener: LoadMoreListener) {
        mListener = loadMoreListener
    }


}
