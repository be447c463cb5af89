/*
 * A scroll listener that drives the wrapper's footer. On construction it reads the layout manager
 * to set grid or linear mode and the span count, then registers itself as footer callback and
 * scroll listener. When scrolling stops with the footer fully visible, it sets mLoading, shows the
 * loading state and calls LoadMoreListener.onLoad. The caller ends this with setLoadMoreFinish,
 * which allows further loads, or setNoMoreData. If scrolling stops with only the row before the
 * footer fully visible, it scrolls back so the footer is hidden.
 */
package com.welreno.ydlcommon.view.swapelayout

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class HaoShiSwipeToLoadHelper(recyclerView: RecyclerView, private val mAdapterWrapper: HaoShiAdapterWrapper) : RecyclerView.OnScrollListener(), HaoShiAdapterWrapper.FooterCallBack {
    private val mLayoutManager: RecyclerView.LayoutManager
    private var mListener: LoadMoreListener? = null
    private var mLoading = false
    private var mRecyclerView: RecyclerView? = null
    private var mIsSwipeToLoadEnabled = true

    init {
        // The layout manager must be set before this helper is built.
        mLayoutManager = recyclerView.layoutManager!!
        // GridLayoutManager extends LinearLayoutManager, so it has to be checked first.
        if (mLayoutManager is GridLayoutManager) {
            mAdapterWrapper.setAdapterType(HaoShiAdapterWrapper.ADAPTER_TYPE_GRID)
            mAdapterWrapper.setSpanCount(mLayoutManager.spanCount)
        } else if (mLayoutManager is LinearLayoutManager) {
            mAdapterWrapper.setAdapterType(HaoShiAdapterWrapper.ADAPTER_TYPE_LINEAR)
        }
        mAdapterWrapper.setFooterCallBack(this)
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: android.support.v7.widget.RecyclerView?, newState: Int) {
        if (mIsSwipeToLoadEnabled && newState == RecyclerView.SCROLL_STATE_IDLE && !mLoading) {
            if (mLayoutManager is GridLayoutManager) {
                // Makes the footer span the whole row while every other position takes one cell.
                mLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (mIsSwipeToLoadEnabled && position == mLayoutManager.itemCount - 1) mLayoutManager.spanCount else 1
                    }
                })
            }
            if (mLayoutManager is LinearLayoutManager) {
                val lastCompletePosition = mLayoutManager.findLastCompletelyVisibleItemPosition()
                // Example: with 10 positions, a stop with position 8 fully visible means the
                // footer is only partly shown.
                if (lastCompletePosition == mLayoutManager.itemCount - 2) {
                    val firstCompletePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                    var deltaY = 0
                    var child: View? = mLayoutManager.findViewByPosition(lastCompletePosition)
                    if (child != null) {
                        // deltaY is the gap left below that child, which the partly shown footer
                        // fills; scrolling back by it hides the footer.
                        deltaY = recyclerView!!.height - recyclerView.paddingBottom - child!!.bottom
                        // Skipped when the first position is also fully visible, meaning the list
                        // may fit on one screen.
                        if (deltaY > 0 && firstCompletePosition != 0) {
                            recyclerView.smoothScrollBy(0, -deltaY)
                        }
                    }
                } else if (lastCompletePosition == mLayoutManager.itemCount - 1) {
                    // Set before the callback so that later idle events don't start a second load.
                    mLoading = true
                    mAdapterWrapper.setLoadItemState(IYDLSwipeConfig.STATUS_LOADING)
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

    fun setSwipeToLoadEnabled(isSwipeToLoadEnabled: Boolean) {
        if (mIsSwipeToLoadEnabled != isSwipeToLoadEnabled) {
            mIsSwipeToLoadEnabled = isSwipeToLoadEnabled
            // The footer is hidden together with disabling, so no half-visible row is left behind.
            mAdapterWrapper.setLoadItemVisibility(isSwipeToLoadEnabled)
        }
    }

    fun setLoadMoreFinish() {
        mLoading = false
        mAdapterWrapper.setLoadItemState(IYDLSwipeConfig.STATUS_UP_LOAD)
    }

    fun setNoMoreData(){
        // Leaving mLoading true stops scroll-triggered loads until setLoadMoreFinish is called.
        mLoading = true
        mAdapterWrapper.setLoadItemState(IYDLSwipeConfig.STATUS_UI)
    }

    override fun click() {

    }

    fun setLoadMoreListener(loadMoreListener: LoadMoreListener) {
        mListener = loadMoreListener
    }

    interface LoadMoreListener {
        fun onLoad()
    }
}
