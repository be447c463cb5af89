/*
 * Wraps another RecyclerView adapter and appends one footer row showing load-more text, an
 * optional trailing drawable and a progress bar. Count, view type and binding go to the wrapped
 * adapter, except at the last position while the footer is shown. In grid mode, blank padding
 * positions fill the last row so that the footer starts a row of its own. The footer holder is
 * created once and cached, and setLoadItemState changes that cached view directly. Adapter type
 * and span count must be set before counts are asked for; the swipe helper sets them.
 */
package com.welreno.ydlcommon.view.swapelayout

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.netease.nim.uikit.R

class HaoShiAdapterWrapper(private val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private var mWrapperHolder: WrapperHolder? = null
    /**
     * When false, the footer row is left out of the count and the view type.
     */
    private var mShowLoadItem = true
    private var mAdapterType = ADAPTER_TYPE_LINEAR
    private var mSpanCount: Int = 0
    private var mFooterCallBack: FooterCallBack? = null
    private var uiText = ""
    /**
     * A drawable resource id; 0 means the footer text gets no trailing drawable in STATUS_UI.
     */
    private var uiDrawable:Int? = 0
    /**
     * Last state passed to setLoadItemState; onClick reads it. Its start value 1 equals
     * IYDLSwipeConfig.STATUS_UP_LOAD.
     */
    private var STATUS_FOOTER = IHaoShiSwipeConfig.STATUS_UP_LOAD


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

    fun setUIText(uiText: String){
        this.uiText = uiText
    }
    fun setUIDrawable(drawable: Int){
        this.uiDrawable = drawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == ITEM_TYPE_LOAD) {
            // One holder is reused for every footer request, so later setLoadItemState calls reach
            // the visible footer view.
            if (mWrapperHolder == null) {
                val view = View.inflate(parent.context, R.layout.swipelayout_item_load_more, null)
                view.setOnClickListener(this)
                mWrapperHolder = WrapperHolder(view)
            }
            viewHolder = mWrapperHolder as WrapperHolder
        } else {
            viewHolder = mAdapter.onCreateViewHolder(parent, viewType)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer row is filled by setLoadItemState, not here.
        if (mShowLoadItem && position == itemCount - 1) {
            return
        }
        // Positions at or past the wrapped count are grid padding; they keep a view but are
        // hidden.
        if (position < mAdapter.itemCount) {
            holder.itemView.visibility = View.VISIBLE
            mAdapter.onBindViewHolder(holder, position)
        } else {
            holder.itemView.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        if (mAdapterType == ADAPTER_TYPE_LINEAR) {
            return if (mShowLoadItem) mAdapter.itemCount + 1 else mAdapter.itemCount
        } else {
            if (!mShowLoadItem) {
                return mAdapter.itemCount
            } else {
                // 网格布局下补齐最后一行，使加载项另起一行
                val num = mAdapter.itemCount % mSpanCount
                return if (num == 0) {
                    mAdapter.itemCount + 1
                } else {
                    mAdapter.itemCount + 1 + (mSpanCount - num)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Padding positions are also passed to the wrapped adapter's getItemViewType, with indexes
        // past its own count.
        return if (mShowLoadItem && position == itemCount - 1) ITEM_TYPE_LOAD else mAdapter.getItemViewType(
                position)
    }

    fun setLoadItemVisibility(isShow: Boolean) {
        if (mShowLoadItem != isShow) {
            mShowLoadItem = isShow
            // A full refresh, because showing or hiding the footer changes the count and, in grid
            // mode, the padding.
            notifyDataSetChanged()
        }
    }

    /**
     * The footer holder must already have been created by onCreateViewHolder.
     */
    fun setLoadItemState(status: Int) {
        STATUS_FOOTER = status
        when (status) {
            IYDLSwipeConfig.STATUS_UP_LOAD -> {
                mWrapperHolder!!.setLoadText("上拉加载更多")
                mWrapperHolder!!.setNullDrawable()
                mWrapperHolder!!.setLoadPbVisibility(false)
            }
            IYDLSwipeConfig.STATUS_LOADING -> {
                mWrapperHolder!!.setLoadText("正在加载...")
                mWrapperHolder!!.setNullDrawable()
                mWrapperHolder!!.setLoadPbVisibility(true)
            }
            IYDLSwipeConfig.STATUS_UI -> {
                mWrapperHolder!!.setLoadText(if (uiText.isNotEmpty()) uiText else "没有更多数据...")
                // Any nonzero uiDrawable is drawn at the end of the text.
                if (uiDrawable != 0) mWrapperHolder!!.setMoreDrawable() else mWrapperHolder!!.setNullDrawable()
                mWrapperHolder!!.setLoadPbVisibility(false)
            }
        }
    }

    override fun onClick(v: View?) {
        when(STATUS_FOOTER){
            IYDLSwipeConfig.STATUS_UI ->{
                // Taps on the footer do something only in the no-more-data/custom state.
                mFooterCallBack!!.click()
            }
        }

    }

    fun setFooterCallBack(footerCallBack: FooterCallBack) {
        mFooterCallBack = footerCallBack
    }

    interface FooterCallBack {
        fun click()
    }

    inner class WrapperHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setLoadText(text: CharSequence) {
            val tv = itemView.findViewById<TextView>(R.id.item_load_tv)
            tv!!.setText(text)
        }
        fun setMoreDrawable(){
            // Loads uiDrawable as a resource id and sizes it to its minimum bounds.
            val drawable = itemView.context.resources.getDrawable(uiDrawable!!)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            itemView.findViewById<TextView>(R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null, null,drawable, null)
        }

        fun setNullDrawable(){
            itemView.findViewById<TextView>(R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null, null,null, null)
        }


        fun setLoadPbVisibility(show: Boolean) {
            val pb = itemView.findViewById<ProgressBar>(R.id.item_load_pb)
            pb!!.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    companion object {
        val ADAPTER_TYPE_LINEAR = 1
        val ADAPTER_TYPE_GRID = 2
        private val ITEM_TYPE_LOAD = Integer.MAX_VALUE / 2 // 取一个很难遇到的数，避免与原 adapter 的 item 类型冲突
    }
}
