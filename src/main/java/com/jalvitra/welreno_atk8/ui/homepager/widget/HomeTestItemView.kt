/*
 * Shows one home-page test entry: an image, a title and a test count, all filled from a
 * HomepagerBodyBean by initData after the constructor has inflated the layout. The homeEvent
 * passed to the constructor receives the click set up in initData, so a view built from XML
 * attributes has no homeEvent and its clicks do nothing.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.GlideApp

class HomeTestItemView : RelativeLayout {

    private var homeEvent: IHomeEvent? = null

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    private fun initView() {
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.home_test_item_view, this)
    }


    /**
     * A null bean leaves the previous image, texts and listener in place. Each call replaces the
     * click listener, so a click always reports the testId of the most recent bean.
     */
    fun initData(bean: HomepagerBodyBean?) {
        if (bean == null) {
            return
        }
        GlideApp.with(context).load(bean.testImageUrl).into(this.findViewById<ImageView>(R.id.img_testImage))
        this.findViewById<TextView>(R.id.tv_testTitle).text = bean.testTitle
        val testNum: StringBuffer = StringBuffer()
        // The count is shown followed by a fixed text suffix.
        testNum.append(bean.testNum).append("人测过")
        findViewById<TextView>(R.id.tv_testNum).text = testNum.toString()
        this.setOnClickListener {
            homeEvent?.testClick(bean.testId)
        }
    }
}
