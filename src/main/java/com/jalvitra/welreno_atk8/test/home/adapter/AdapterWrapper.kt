/*
 * Appends a load-more footer row to another RecyclerView adapter and hands every other position's
 * creation, binding and view type to that inner adapter. In grid mode, invisible filler positions
 * pad the last row to a full span before the footer. One footer holder is inflated and cached.
 * setLoadItemState switches its look between idle, loading and no-more. Footer clicks reach
 * FooterCallBack only in the no-more state.
 */
package com.jalvitra.welreno_atk8.test.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.jalvitra.welreno_atk8.R

class AdapterWrapper(private val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private var mShowLoadItem = true //是否展示加载更多选项
    private var mAdapterType = ADAPTER_TYPE_LINEAR //默认列表模式
    /**
     * Items per grid row. It is the divisor in getItemCount when grid mode shows the footer, so it
     * must be nonzero by then.
     */
    private var mSpanCount: Int = 0
    /**
     * Null until onCreateViewHolder first sees the footer type, so setLoadItemState must not be
     * called before that.
     */
    private var mWrapperHolder: WrapperHolder? = null
    // footer state: 1 = idle, 2 = loading, 3 = no more data
    private var STATUS_FOOTER = 1

    fun setAdapterType(type: Int) {
        if (mAdapterType != type) {
            mAdapterType = type
        }
    }

    fun setSpanCount(count: Int) {
        if (count != mSpanCount) {
            mSpanCount = count
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_LOAD) {
            // Only one footer view is ever inflated. Later footer requests return this same
            // holder, and the click listener is attached once here.
            if (null == mWrapperHolder) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.testhome_item_load_more, parent, false).apply {
                        setOnClickListener(this@AdapterWrapper)
                    }.let {
                        mWrapperHolder = WrapperHolder(it)
                    }
            }
            mWrapperHolder as WrapperHolder
        } else mAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mShowLoadItem && position == itemCount - 1) {
            return
        }
        // Positions past the inner items but before the footer are grid padding. They are hidden
        // with INVISIBLE so they still fill their cell. Real items are set visible again because
        // holders are recycled.
        if (position < mAdapter.itemCount) {
            holder.itemView.visibility = View.VISIBLE
            mAdapter.onBindViewHolder(holder, position)
        } else {// for fill
            holder.itemView.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        return if (mAdapterType == ADAPTER_TYPE_LINEAR)
            if (mShowLoadItem) mAdapter.itemCount + 1 else mAdapter.itemCount
        else {
            if (!mShowLoadItem) mAdapter.itemCount
            else {
                // Example: 7 items with span 3 gives mod 1, so 2 fillers are added. The count is 7
                // + 1 + 2 = 10, with fillers at 7 and 8 and the footer at 9. With 6 items the
                // count is 7.
                val mod = mAdapter.itemCount % mSpanCount
                if (mod == 0) mAdapter.itemCount + 1 else mAdapter.itemCount + 1 + (mSpanCount - mod)
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (mShowLoadItem && position == itemCount - 1) ITEM_TYPE_LOAD
        else mAdapter.getItemViewType(position)

    /**
     * Showing or hiding the footer changes the item count, so the whole list is refreshed.
     */
    fun setLoadItemVisibility(isShow: Boolean) {
        if (mShowLoadItem != isShow) {
            mShowLoadItem = isShow
            notifyDataSetChanged()
        }
    }

    fun setLoadItemState(status: Int) {
        // The status is stored first so onClick can check it. Values other than 1, 2 and 3 are
        // stored but leave the footer views unchanged.
        STATUS_FOOTER = status
        when (status) {
            1 -> {
                mWrapperHolder!!.setLoadText("上拉加载更多")
                mWrapperHolder!!.setNullDecoration()
                mWrapperHolder!!.setLoadPbVisibility(false)
            }
            2 -> {
                mWrapperHolder!!.setLoadText("正在加载...")
                mWrapperHolder!!.setNullDecoration()
                mWrapperHolder!!.setLoadPbVisibility(true)
            }
            3 -> {
                mWrapperHolder!!.setLoadText("我是有底线的")
                mWrapperHolder!!.setNoMoreDecoration()
                mWrapperHolder!!.setLoadPbVisibility(false)
            }
        }
    }

    companion object {
        val ADAPTER_TYPE_LINEAR = 0x0001
        val ADAPTER_TYPE_GRID = 0x0002
        /**
         * This type is returned for the last position whenever the footer is shown. It must differ
         * from every type the inner adapter returns.
         */
        private val ITEM_TYPE_LOAD = Int.MAX_VALUE/2
    }

    inner class WrapperHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setLoadText(text: CharSequence) {
            itemView.findViewById<TextView>(R.id.item_load_tv)!!.text = text
        }

        fun setNoMoreDecoration() {
            itemView.findViewById<View>(R.id.decoration_line1).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.decoration_line2).visibility = View.VISIBLE
        }

        fun setNullDecoration() {
            itemView.findViewById<View>(R.id.decoration_line1).visibility = View.GONE
            itemView.findViewById<View>(R.id.decoration_line2).visibility = View.GONE
        }

        fun setLoadPbVisibility(show: Boolean) {
            itemView.findViewById<ProgressBar>(R.id.item_load_pb)!!.visibility = if (show) View.VISIBLE else View.GONE
        }

    }

    private var mFooterCallBack: FooterCallBack? = null

    interface FooterCallBack{
        fun selectAll()
    }

    override fun onClick(v: View?) {
        // Only the footer view has this listener. It acts only in status 3, and the callback must
        // be set by then.
        if(3 == STATUS_FOOTER)
            mFooterCallBack!!.selectAll()
    }

    fun setFooterCallBack(footerCallBack: FooterCallBack){
       mFooterCallBack = footerCallBack
    }
}
