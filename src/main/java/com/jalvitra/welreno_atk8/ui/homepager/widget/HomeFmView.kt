/*
 * Shows the radio section. After hiding itself for a null or empty body, initData fills the title
 * bar, binds the first bean to v_banner and binds the rest to HomeFmItemView rows in ll_layout.
 * Rows are rebuilt only when the bean count differs from ll_layout's child count; otherwise they
 * are reused and rebound. Each bean's list index is its play and pause position, so the banner
 * reports 0.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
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
*     描             述：  首页电台item
 */
class HomeFmView : LinearLayout{

    constructor(context: Context, attributeSet: AttributeSet): super(context,attributeSet){
        initView()
    }

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    /**
     * Initializers run before the constructor body, so the assignment made there is the value that
     * stays.
     */
    private var homeEvent : IHomeEvent? = null
    private val dp20 = RxImageTool.dip2px(20F)

    private fun initView(){
        // 垂直排列
        orientation = LinearLayout.VERTICAL
        // 初始化本布局参数
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(dp20,0,dp20,0)
        setLayoutParams(layoutParams)
        // 注入布局
        View.inflate(context,R.layout.home_fm_view,this)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun initData(bean: HomePagerDataBean?){
        if (bean == null || bean.body == null || bean.body.isEmpty()){
            this.visibility = View.GONE
            return
        }

        this.visibility = View.VISIBLE
        // 初始化头部
        initTitleBar(bean.header)
        // 数据数量 与 子视图数量 不一致时 重新创建子视图
        val list = bean.body
        val cacheNumber = list.size
        // The count check, the removal that spares non-row children, and bindData's use of the
        // list index as a child index line up when ll_layout holds exactly one non-row child ahead
        // of the rows. For example, 4 beans expect 4 children: that child plus 3 rows at indexes 1
        // to 3.
        if (cacheNumber != findViewById<LinearLayout>(R.id.ll_layout).childCount){
            clearArticleView()
            for (i in 0 until list.size){
                // Index 0 goes to the banner, so list.size - 1 rows are added.
                if (i == 0){    continue }
                bindView()
            }
        }

        for (i in 0 until list.size){
            if (i == 0){
                // The event is set before each bind so the banner's tap reaches this view's
                // homeEvent.
                findViewById<HomeFmBannerView>(R.id.v_banner).setHomeEvent(homeEvent)
                findViewById<HomeFmBannerView>(R.id.v_banner).initData(list[i], i)
                continue
            }
            bindData(i, list[i])
        }
    }

    /**
     * *    描             述：  动态绑定子视图
     */
    private fun bindView() {
        // Each row keeps the homeEvent it was created with.
        val childView = HomeFmItemView(context, homeEvent)
        findViewById<LinearLayout>(R.id.ll_layout).addView(childView)
    }

    /**
     * *    描             述：  绑定 视图内容
     */

    private fun bindData(index: Int, bodyBean: HomepagerBodyBean?) {
        // Indexes past the last child, and children that are not rows, are skipped without error.
        if (index < findViewById<LinearLayout>(R.id.ll_layout).childCount) {
            val child = findViewById<LinearLayout>(R.id.ll_layout).getChildAt(index)
            // 绑定视图并填充数据
            if (child is HomeFmItemView) {
                child.initData(bodyBean, index)
            }
        }
    }

    private fun clearArticleView() {
        val layout = findViewById<LinearLayout>(R.id.ll_layout)
        var position = layout.childCount - 1
        // Walking backwards keeps the indexes still to be visited valid after a removal.
        while (position >= 0){
            val childViewAt = layout.getChildAt(position)
            if (childViewAt is HomeFmItemView){
                layout.removeViewAt(position)
            }
            position--
        }
    }

    private fun initTitleBar(header: YDLHeadBean?) {
        // A null header leaves the title bar as it was; the more button calls fmMoreClick.
        header?.let {
            findViewById<TextView>(R.id.tv_title).text = it.title
            val sb = StringBuffer().append("/").append(header.subTitle)
            findViewById<TextView>(R.id.tv_subTitle).text = sb.toString()
            findViewById<TextView>(R.id.tv_more).setOnClickListener {
                homeEvent?.fmMoreClick()
            }
        }
    }

}
