/*
 * Wraps another RecyclerView adapter and adds one footer row after its items for paging. The
 * footer is either a loading row or a no-more row, chosen by footerType and, for a short first
 * page, by initialPageCount. A scroll listener starts a load when scrolling stops with the footer
 * in view, and the caller reports the result through insertData or noMoreData, which clear
 * isLoading. Item positions pass unchanged to the inner adapter because the footer sits at index
 * mAdapter.itemCount.
 */
package com.jalvitra.welreno_atk8.ui.fm.wrapper

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalvitra.welreno_atk8.R

class FMListAdapterWrapper(context: Context,
                           val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                           val initialPageCount: Int,
                           val recycler: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts true, so no load is requested until insertData or noMoreData has run once; it is set
     * true again just before each onLoadMore call to block repeats.
     */
    var isLoading: Boolean? = true
    private var lastVisibleItem: Int = 0
    private var mInflater: LayoutInflater? = null
    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var footerType = TYPE_FOOTER_LOADING

    init {
        mInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return mAdapter.itemCount + 1
    }

    /**
     * Example: with initialPageCount 10 and 7 inner items, position 7 gets 100000002, the same
     * value as TYPE_FOOTER_NOMORE, whatever footerType holds.
     */
    override fun getItemViewType(position: Int): Int {
        // A first page shorter than initialPageCount means there is nothing more to load
        return if (position == mAdapter.itemCount && mAdapter.itemCount < initialPageCount) {
            100000002
        } else {
            when (position < mAdapter.itemCount) {
                true -> mAdapter.getItemViewType(position)
                false -> footerType
            }
        }
    }

    /**
     * Inner adapter view types must differ from the two footer constants, or rows of those types
     * would be built as footers.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER_LOADING -> FooterHolder(mInflater!!.inflate(R.layout.footer, parent, false), TYPE_FOOTER_LOADING)
            TYPE_FOOTER_NOMORE -> FooterHolder(mInflater!!.inflate(R.layout.footer, parent, false), TYPE_FOOTER_NOMORE)
            else -> mAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Footers get their look at creation from their type, so binding leaves them unchanged.
        if (holder is FooterHolder)return
        else {
            mAdapter.onBindViewHolder(holder, position)
        }
    }

    /**
     * Call after the inner list has grown by addCount; for example, with 30 items now and addCount
     * 10, positions 20 to 29 are notified.
     */
    fun insertData(addCount: Int) {
        footerType = TYPE_FOOTER_LOADING
        notifyItemRangeChanged(mAdapter.itemCount - addCount, addCount)
        isLoading = false
    }

    fun noMoreData() {
        footerType = TYPE_FOOTER_NOMORE
        // The footer's view type changes here, so RecyclerView builds a new FooterHolder of the
        // no-more type.
        notifyItemChanged(mAdapter.itemCount)
        isLoading = false
    }

    fun setOnScrollerListener() {
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                val layoutManager = recyclerView?.layoutManager
                when (layoutManager) {
                    is LinearLayoutManager -> {
                        // Only LinearLayoutManager positions are tracked; with other layout
                        // managers lastVisibleItem keeps its old value.
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                // Example: with 20 inner items the footer is position 20, so a load starts once
                // scrolling stops with position 20 visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && footerType == TYPE_FOOTER_LOADING
                        && lastVisibleItem >= mAdapter.itemCount
                        && isLoading == false) {
                    isLoading = true
                    onLoadMoreListener?.onLoadMore()
                }
            }
        })
    }

    /**
     * Each call adds one more scroll listener to recycler; the method returns this for chaining.
     */
    fun setOnLoadMoreListener(listener: OnLoadMoreListener): FMListAdapterWrapper {
        onLoadMoreListener = listener
        setOnScrollerListener()
        return this
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    class FooterHolder(view: View, type: Int) : RecyclerView.ViewHolder(view) {

        var txt: TextView? = null
        var leftView: View? = null
        var rightView: View? = null

        init {
            txt = view.findViewById(R.id.footer_txt)
            leftView = view.findViewById(R.id.footer_left_view)
            rightView = view.findViewById(R.id.footer_right_view)

            when (type) {
                TYPE_FOOTER_LOADING -> {
                    txt!!.text = "正在加载..."
                    leftView!!.visibility = View.INVISIBLE
                    rightView!!.visibility = View.INVISIBLE
                }

                TYPE_FOOTER_NOMORE -> {
                    txt!!.text = "我是有底线的"
                    leftView!!.visibility = View.VISIBLE
                    rightView!!.visibility = View.VISIBLE
                }

                else -> {
                }
            }
        }
    }

    companion object {
        const val TYPE_FOOTER_LOADING = 100000001
        const val TYPE_FOOTER_NOMORE = 100000002
    }
}
