/*
 * Shows one test entry as a rounded card. initView gives it full width, a 140dp height, a 6dp
 * bottom margin and a 10dp corner radius. initData loads the test image with Glide, sets the title
 * and makes a tap call testClick with the bean's testId.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.tools.RxImageTool

/**
*     描             述：  用于 主页测试 展示
 */
class HomeTestBannerView : CardView{

    private var homeEvent : IHomeEvent? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context,attributeSet){
        initView()
    }

    private fun initView(){
        View.inflate(context,R.layout.home_test_banner_view,this)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(140F))
        layoutParams.setMargins(0, 0,0,RxImageTool.dip2px(6F))
        setLayoutParams(layoutParams)
        // The card radius takes a float, so the converted pixel value is turned into one.
        setRadius(RxImageTool.dip2px(10F).toFloat())
    }

    //*********************************************设置属性　************************************************************
    fun setHomeEvent(homeEvent: IHomeEvent?) {
        // homeEvent is read at click time, so it may be set before or after initData; until it is
        // set, taps do nothing.
        this.homeEvent = homeEvent
    }

    fun initData(bean: HomepagerBodyBean?) {
        // A null bean leaves the previous image, title and listener in place.
        if (bean == null){  // 绑定数据为空 不处理
            return
        }
        // 绑定数据
        GlideApp.with(context).load(bean.testImageUrl).into(findViewById<ImageView>(R.id.img_testImage))
        findViewById<TextView>(R.id.tv_testName).text = bean.testTitle
        // 布局点击事件
        setOnClickListener {
            homeEvent?.testClick(bean.testId)
        }
    }
}
