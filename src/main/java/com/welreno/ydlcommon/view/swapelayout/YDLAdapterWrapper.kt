/*
 * Wraps another RecyclerView adapter and appends a load-more footer row, and in grid mode pads the
 * last row with invisible filler cells before that footer. Item count, view type and binding all
 * come from the inner adapter's count combined with mShowLoadItem, mAdapterType and mSpanCount, so
 * type and span count must be set before the list lays out. setLoadItemState records the status in
 * STATUS_FOOTER and writes text, icon and progress bar into the kept footer holder. The same
 * status gates footer clicks, which are forwarded to FooterCallBack only in status 3.
 */
package com.welreno.ydlcommon.view.swapelayout

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.welreno.ydlcommon.R

/**
 * Description:主要用于包装一层，添加加载更多的布局
 */
class YDLAdapterWrapper(private val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * The footer holder setLoadItemState writes into; it is replaced whenever a different footer
     * holder is created or bound.
     */
    private var mWrapperHolder: WrapperHolder? = null
    private var mShowLoadItem = true//是否显示加载更多布局
    private var mAdapterType = ADAPTER_TYPE_LINEAR//适配器类型
    private var mSpanCount: Int = 0
    /**
     * Last status passed to setLoadItemState; it starts at 1, is reapplied to replacement footer
     * holders and is read by onClick.
     */
    private var STATUS_FOOTER = 1//当前加载更多视图的状态
    private var uiText = ""
    /**
     * Zero or null means no icon, so status 3 clears the compound drawable instead of loading a
     * resource.
     */
    private var uiDrawable: Int? = 0//加载更多文字右侧的图标资源
    private var mFooterCallBack: FooterCallBack? = null

    interface FooterCallBack {
        fun click()
    }

    companion object {
        val ADAPTER_TYPE_LINEAR = 1//线性布局
        val ADAPTER_TYPE_GRID = 2//网格布局
        /**
         * Reserved view type for the footer; the inner adapter's own view types must not equal it,
         * or their holders would be created as footers.
         */
        private val ITEM_TYPE_LOAD = Int.MAX_VALUE / 2//加载更多布局的ITEM_TYPE
    }

    /**
     * 设置适配器的类型
     *
     * @param type
     */
    fun setAdapterType(type: Int) {
        if (mAdapterType != type) {
            mAdapterType = type
        }
    }

    /**
     * 设置网格布局规则的列数
     *
     * @param count
     */
    fun setSpanCount(count: Int) {
        if (count != mSpanCount) {
            mSpanCount = count
        }
    }

    fun setUIText(uiText: String) {
        this.uiText = uiText
    }

    fun setUIDrawable(drawable: Int) {
        this.uiDrawable = drawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_TYPE_LOAD) {
            // A new footer holder is created each time and the latest one is kept. setLoadItemState
            // needs it, so it must not be called before the footer has been created.
            val hadHolder = mWrapperHolder != null
            val loadMoreView = View.inflate(parent.context, R.layout.swipelayout_item_load_more, null)
            loadMoreView.setOnClickListener(this)
            mWrapperHolder = WrapperHolder(loadMoreView)
            if (hadHolder) setLoadItemState(STATUS_FOOTER)
            holder = mWrapperHolder as WrapperHolder
        } else {
            holder = mAdapter.onCreateViewHolder(parent, viewType)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer binds nothing here, unless an older footer holder comes back from the pool:
        // that one becomes the kept holder and gets the current state. Its text and progress bar
        // are otherwise set only through setLoadItemState.
        if (mShowLoadItem && position == itemCount - 1) {//最后显示加载更多布局
            if (holder !== mWrapperHolder) {
                mWrapperHolder = holder as WrapperHolder
                setLoadItemState(STATUS_FOOTER)
            }
        } else if (position < mAdapter.itemCount) {//正常布局，显示内容
            // Reset to visible because a holder hidden as a filler can be recycled for a real row.
            holder.itemView.visibility = View.VISIBLE
            mAdapter.onBindViewHolder(holder, position)
        } else {//补布局

            // Filler cells keep their slot in the grid but are neither bound nor shown.
            holder.itemView.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        //显示加载  正常返回数量+1   隐藏加载  正常返回数量
        return if (mAdapterType == ADAPTER_TYPE_LINEAR) {
            if (mShowLoadItem) mAdapter.itemCount + 1 else mAdapter.itemCount
        } else {
            //显示加载   当正常数量能被列数整除时，正常返回数量+1   不能被整除，返回列数的整数倍
            //不显示加载  正常返回数量
            if (mShowLoadItem) {
                // Example with 3 columns and 7 items: the remainder is 1, so the count is 7 + 1 +
                // 2 = 10, positions 7 and 8 are fillers and 9 is the footer.
                val remainder = mAdapter.itemCount % mSpanCount
                if (remainder == 0) mAdapter.itemCount + 1 else mAdapter.itemCount + 1 + (mSpanCount - remainder)
            } else {
                mAdapter.itemCount
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mShowLoadItem && position == itemCount - 1) {//最后一个是加载更多布局
            ITEM_TYPE_LOAD
        } else if (position >= mAdapter.itemCount) {//补布局
            // Fillers reuse the last real item's view type so the inner adapter can create a
            // holder for them; onBindViewHolder then hides it instead of binding.
            mAdapter.getItemViewType(mAdapter.itemCount - 1)
        } else {
            mAdapter.getItemViewType(position)
        }
    }

    /**
     * 设置加载更多布局的显示与隐藏
     *
     * @param isShow
     */
    fun setLoadItemVisibility(isShow: Boolean) {
        if (mShowLoadItem != isShow) {
            mShowLoadItem = isShow
            // A full refresh is used because both the count and the view type of the last position
            // change.
            notifyDataSetChanged()
        }
    }

    /**
     * 修改加载更多的状态
     *
     */
    fun setLoadItemState(status: Int) {
        STATUS_FOOTER = status
        // Status 2 means loading and 1 means idle. Status 3 shows the configured text and icon,
        // and clicks are enabled.
        when (status) {
            2 -> {
                mWrapperHolder!!.setLoadText("正在加载...")
                mWrapperHolder!!.setNullDrawable()
                mWrapperHolder!!.setLoadPbVisibility(true)
            }
            1 -> {
                mWrapperHolder!!.setLoadText("上拉加载更多")
                mWrapperHolder!!.setNullDrawable()
                mWrapperHolder!!.setLoadPbVisibility(false)
            }
            3 -> {
                mWrapperHolder!!.setLoadText(uiText)
                // The icon is set only for a nonzero resource; otherwise any earlier icon is
                // cleared.
                if (uiDrawable != null && uiDrawable != 0) mWrapperHolder!!.setMoreDrawable() else mWrapperHolder!!.setNullDrawable()
                mWrapperHolder!!.setLoadPbVisibility(false)
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks in any other status are ignored, so the footer is tappable only after status 3.
        if (3 == STATUS_FOOTER) {
            mFooterCallBack!!.click()
        }
    }

    fun setFooterCallBack(footerCallBack: FooterCallBack) {
        this.mFooterCallBack = footerCallBack
    }

    inner class WrapperHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setLoadText(text: CharSequence) {
            // The text view is looked up on every call rather than cached in the holder.
            itemView.findViewById<TextView>(R.id.item_load_tv)!!.text = text
        }

        fun setMoreDrawable() {
            // Reads uiDrawable from the enclosing adapter, which is why WrapperHolder is an inner
            // class.
            val drawable = itemView.context.resources.getDrawable(uiDrawable!!)
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)//必须准备宽高
            itemView.findViewById<TextView>(R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
        }

        fun setNullDrawable() {
            itemView.findViewById<TextView>(R.id.item_load_tv).setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        }


        /**
         * 控制加载状态视图的显示/隐藏
         * @param show
         */
        fun setLoadPbVisibility(show: Boolean) {
            itemView.findViewById<ProgressBar>(R.id.item_load_pb)!!.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

}
