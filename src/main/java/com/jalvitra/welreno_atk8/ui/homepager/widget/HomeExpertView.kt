/*
 * Shows a titled list of experts. initData hides the view when the body is null or empty.
 * Otherwise it fills the header, copies the body into cacheList, and reconciles the
 * HomeExpertItemView children with it before binding each row. Child 0 is treated as the inflated
 * header and child i as the row for cacheList[i - 1], so the child count must stay one more than
 * the list size.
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

/**
 * 本类用途:  展示 专家 界面内容
 */
class HomeExpertView : LinearLayout {

    constructor(context: Context, attributeSet: AttributeSet): super(context,attributeSet){
        initView()
    }

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    /**
     * Property initializers run before a secondary constructor's body, so this null is set first
     * and the constructor's assignment is the value that stays; dp20 is likewise ready when
     * initView runs.
     */
    private var homeEvent : IHomeEvent? = null
    private var cacheList = mutableListOf<HomepagerBodyBean>()
    private val dp20 = RxImageTool.dip2px(20F)


    private fun initView(){
        // 垂直排列
        orientation = LinearLayout.VERTICAL
        // 初始化本布局参数
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(dp20,0,dp20,0)
        setLayoutParams(layoutParams)
        // 注入布局
        View.inflate(context, R.layout.home_expert_view,this)
    }

    fun initData(bean: HomePagerDataBean?){
        if (bean?.body == null || bean.body.isEmpty()){
            this.visibility = View.GONE
            return
        }

        this.visibility = View.VISIBLE
        // 初始化头部
        initTitleBar(bean.header)
        // 每次都更新缓存数据，数量不变时 复用已有的子视图
        val list = bean.body
        cacheList.clear()
        cacheList.addAll(list)
        updateChildViewNumber()

        // 循环遍历子视图 根据集合数据 绑定item数据（第0个子视图为标题栏）
        val childCount = childCount
        // The loop starts at 1 to skip the header. Row 1 gets the top margin, and the last row has
        // its divider hidden and its height adjusted; with a single bean, row 1 gets all three.
        for (i in 1 until childCount){
            val childView = getChildAt(i)
            if (childView is HomeExpertItemView){
                // 初始化
                childView.initData(homeEvent, cacheList[i - 1])
                if (i==1){  // 第一个需要调整上边距
                    childView.setTopMargin()
                }
                if (i == childCount-1){
                    childView.setLineVisible(View.GONE)
                    childView.setLayoutHeight()
                }
            }
        }
    }



    /**
     *     描             述：  绑定 或者 解绑 已经过时的子视图
     */

    private fun updateChildViewNumber() {
        // childCountRecord is the current row count, which is the children minus the header.
        // Growing from 3 rows to 5 first removes the old last row at index 3, leaving 2, then adds
        // 3 new rows. Shrinking from 5 to 2 removes indexes 5, 4 and 3, and an equal count changes
        // nothing.
        var childCountRecord = childCount - 1
        // 数量增加时 替换原最后一个子视图（其分割线与高度已被调整）
        if (cacheList.size > childCountRecord && childCountRecord > 0){
            removeViewAt(childCountRecord)
            childCountRecord--
        }
        while (cacheList.size > childCountRecord){
            childCountRecord++
            addView(HomeExpertItemView(context))
        }
        // Removal stops at any child that is not a row, so the header at index 0 stays.
        while (cacheList.size < childCountRecord && getChildAt(childCountRecord) is HomeExpertItemView){
            removeViewAt(childCountRecord)
            childCountRecord--
        }
    }

    /**
     * A null header leaves the title bar as it was; otherwise the subtitle gets a leading "/" and
     * the more button calls expertMoreClick.
     */
    private fun initTitleBar(header: YDLHeadBean?) {
        header?.let {
            findViewById<TextView>(R.id.tv_title).text = it.title
            val sb = StringBuffer().append("/").append(header.subTitle)
            findViewById<TextView>(R.id.tv_subTitle).text = sb.toString()
            findViewById<TextView>(R.id.tv_more).setOnClickListener {
                homeEvent?.expertMoreClick()
            }
        }
    }
}
