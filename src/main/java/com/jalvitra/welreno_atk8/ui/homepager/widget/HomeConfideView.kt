/*
 * Shows the home page confide section: a header inflated from a layout, followed by one
 * HomeConfideItemView for each body bean. initData copies the body into cacheList and makes the
 * number of item views match it through updateChildViewNumber. It then binds each item by index
 * and adjusts the margins, height and divider of the first and last items. The IHomeEvent given to
 * the constructor receives header and item clicks; the attribute-set constructor leaves it null,
 * so those clicks do nothing.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.data.YDLHeadBean
import com.welreno.ydlcommon.utils.tools.RxImageTool

class HomeConfideView : LinearLayout {
    private val dp20 = RxImageTool.dip2px(20f)
    /**
     * Holds a copy of the bound beans; its size decides how many item views exist.
     */
    private var cacheList: MutableList<HomepagerBodyBean> = ArrayList()
    private var homeEvent: IHomeEvent? = null
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, homeEvent: IHomeEvent) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }


    private fun initView() {
        orientation = VERTICAL
        // The RecyclerView params with 20dp side margins are set before the layout is inflated.
        val layParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layParams.setMargins(dp20, 0, dp20, 0)
        layoutParams = layParams
        View.inflate(context, R.layout.home_confide_view, this)

    }

    /**
     * 初始化数据
     */
    fun initData(bean: HomePagerDataBean?) {
        // A null bean, a null body or an empty body hides the whole section with GONE; the
        // existing item views stay for a later call.
        if (bean == null || bean.body == null || bean.body.isEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        initTitleBar(bean.header)

        //初始化item数据，数量不变时复用已有的view
        val list = bean.body
        // The data is always taken anew; item views are added or removed only when the list size
        // changes. Otherwise the existing item views are bound again.
        cacheList.clear()
        cacheList.addAll(list)
        updateChildViewNumber()
        // Child 0 is the header, so child i shows cacheList[i - 1] with position i - 1.
        for (i in 1..childCount - 1) {
            val itemView = getChildAt(i)
            //第一个子view是头布局，item从下标1开始
            if (itemView is HomeConfideItemView) {
                itemView.initData(homeEvent,cacheList[i - 1],i -1)
                // Every item first gets its divider back. The first item then gets a top margin of
                // 0, and the last one loses its divider and takes the 105dp height. With a single
                // item both steps apply, and the last-item step wins.
                itemView.setLineVisible(View.VISIBLE)
                if (i == 1) itemView.setTopMargin()
                if (i == childCount - 1) {
                    itemView.setLineVisible(View.GONE)
                    itemView.setLayoutHeight()
                }
            }
        }

    }

    /**
     * 使item数量与数据数量一致
     */
    private fun updateChildViewNumber() {
        // This counts the item views, and because the header is child 0, it is also the index of
        // the last item.
        var childCountRecord = childCount - 1
        // 数量增加时 替换原最后一个子视图（其高度已被调整）
        if (cacheList.size > childCountRecord && childCountRecord > 0) {
            // Example: with 2 items and 4 beans the record starts at 2. The last item, already
            // shortened by setLayoutHeight, is removed, which leaves 1, and then three new items
            // are added to reach 4. Growing from zero items skips the removal.
            removeViewAt(childCountRecord)
            childCountRecord -= 1
        }
        while (cacheList.size > childCountRecord) {
            //添加相应的view
            addView(HomeConfideItemView(context))
            childCountRecord += 1
        }
        // Shrinking removes items from the end: 3 items and 1 bean remove indices 3 and 2. The
        // type check stops the loop before it reaches the header.
        while (cacheList.size < childCountRecord && getChildAt(childCountRecord) is HomeConfideItemView) {
            //移除相应的view
            removeViewAt(childCountRecord)
            childCountRecord -= 1
        }
    }

    /**
     * 初始化头布局
     */
    private fun initTitleBar(bean: YDLHeadBean?) {
        // A null header leaves the title, subtitle and more button as they were. The subtitle is
        // shown with a leading slash, so abc becomes /abc.
        if(bean!= null){
            (findViewById<View>(R.id.tv_title) as TextView).text = bean.title
            val sb = StringBuffer()
            sb.append("/").append(bean.subTitle)
            (findViewById<View>(R.id.tv_subTitle) as TextView).text = sb.toString()
            (findViewById<View>(R.id.tv_more) as TextView).setOnClickListener({ homeEvent?.confideMoreClick() })
        }

    }
}
