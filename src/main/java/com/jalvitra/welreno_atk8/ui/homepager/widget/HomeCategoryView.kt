/*
 * A horizontal row that holds one HomeCategoryItemView per entry of the data body and hides itself
 * when the body is null or empty. initData copies the body into cacheList, then
 * updateChildViewNumber adds or removes item views until their count matches the entries. Each
 * item view is then bound to the entry at the same index. Item views persist between calls and are
 * re-bound with the new entries.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.utils.tools.RxImageTool

class HomeCategoryView : LinearLayout {
    private val mContext: Context = context
    private val homeEvent: IHomeEvent?
    private var dp9_5 = 0
    private var dp18 = 0

    constructor(mContext: Context, homeEvent: IHomeEvent?) : super(mContext) {
        this.mContext = mContext
        this.homeEvent = homeEvent
        dp9_5 = RxImageTool.dp2px(9.5f)
        dp18 = RxImageTool.dp2px(18f)
        initView()
    }

    private fun initView() {
        orientation = LinearLayout.HORIZONTAL
        // Uses RecyclerView.LayoutParams, so this row is laid out as a RecyclerView child.
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(dp9_5, dp9_5, dp9_5, 0)
        // Replaces the 9.5dp top margin set just above with 18dp; the sides stay at 9.5dp and the
        // bottom at 0.
        params.topMargin = dp18
        layoutParams = params
        View.inflate(mContext, R.layout.home_category_view, this)
    }

    /**
     * Holds a copy of the last body; both the item count and the per-index bindings are taken from
     * it.
     */
    private var cacheList: MutableList<HomepagerBodyBean> = mutableListOf()

    /**
     * Fills the category items; the item views are rebuilt only when the item count changes.
     */
    fun initData(dataBean: HomePagerDataBean?) {
        if (dataBean == null || dataBean.body.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            val beans = dataBean.body
            cacheList.clear()
            cacheList.addAll(beans!!)
            updateChildViewNumber()
            for (i in beans.indices) {
                val itemView = getChildAt(i)
                // Children that are not item views are skipped rather than bound.
                if (itemView is HomeCategoryItemView) {
                    itemView.initData(cacheList[i])
                }
            }
        }
    }

    private fun updateChildViewNumber() {
        // childCountRecord starts at the child count and follows it as views are added or removed.
        var childCountRecord = childCount
        // Appends item views at the end until there is one per entry.
        while (cacheList.size > childCountRecord) {
            addView(HomeCategoryItemView(mContext, homeEvent))
            childCountRecord += 1
        }
        // Removes children from the end only while the last one is an item view, e.g. 5 item views
        // and 3 entries removes the children at 4 and 3; a trailing child of another type stops
        // the removal.
        while (cacheList.size < childCountRecord && getChildAt(childCountRecord - 1) is HomeCategoryItemView) {
            removeViewAt(childCountRecord - 1)
            childCountRecord -= 1
        }
    }
}
