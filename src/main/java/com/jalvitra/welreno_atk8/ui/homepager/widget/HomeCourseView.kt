/*
 * Shows the home-page course section: a header with a title, a subtitle prefixed with "/" and a
 * more link, plus at most two HomeCourseItemView cards inside ll_layout. initData hides the whole
 * section when the data or its body list is null or empty. Otherwise it rebuilds the cards only
 * when the body size differs from the current child count, then binds the first two beans by
 * index. The IHomeEvent is assigned only by the second constructor and is passed to each card when
 * that card is created.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.data.YDLHeadBean
import com.welreno.ydlcommon.utils.tools.RxImageTool

class HomeCourseView : RelativeLayout {
    private val dp20 by lazy { RxImageTool.dip2px(20f) }
    private var homeEvent: IHomeEvent? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    private fun initView() {
        setPadding(dp20, 0, 0, 0)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.home_course_view, this)
    }

    fun initData(dataBean: HomePagerDataBean?) {
        if (dataBean == null || dataBean.body==null || dataBean.body.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            initTitleBar(dataBean.header)
            val list = dataBean.body
            val size = list.size
            // For example, a first call with one bean finds 0 children and builds one card. A
            // later call with two beans rebuilds both cards, while another call with one bean
            // keeps the existing card.
            if (size != findViewById<LinearLayout>(R.id.ll_layout).childCount) {
                findViewById<LinearLayout>(R.id.ll_layout).removeAllViews()
                for (i in 0 until list.size) {
                    if (i < 2) {
                        bindView(i)
                    }
                }
            }
            for (i in 0 until list.size) {
                if (i < 2) {
                    bindData(i,list[i])
                }
            }
        }
    }

    private fun bindView(index: Int) {
        var view: HomeCourseItemView
        // The first card gets an 11dp right margin and any later card gets 20dp.
        if (index == 0) {
            view = HomeCourseItemView(context, RxImageTool.dip2px(11f))
        } else {
            view = HomeCourseItemView(context, dp20)
        }
        view.setHomeEvent(homeEvent)
        findViewById<LinearLayout>(R.id.ll_layout).addView(view)
    }

    private fun bindData(index : Int, bodyBean: HomepagerBodyBean) {
        // An index with no matching child, or a child that is not a course card, is skipped
        // without error.
        if (index < findViewById<LinearLayout>(R.id.ll_layout).childCount) {
            val infoView = findViewById<LinearLayout>(R.id.ll_layout).getChildAt(index)
            if (infoView is HomeCourseItemView) {
                infoView.initData(bodyBean)
            }
        }
    }


    /**
     * A null header leaves the earlier title, subtitle and more-link listener in place.
     */
    private fun initTitleBar(bean: YDLHeadBean?) {
        bean?.let {
            findViewById<TextView>(R.id.tv_title).apply { text = it.title }
            val sb = StringBuffer().append("/").append(it.subTitle)
            findViewById<TextView>(R.id.tv_subTitle).apply { text = sb.toString() }
            findViewById<TextView>(R.id.tv_more).setOnClickListener { _->
                homeEvent?.courseMoreClick()
            }
        }
    }

}
