/*
 * Builds the home-page test section: a title bar and a banner from the inflated layout, followed
 * by one HomeTestItemView per extra entry. initData drives everything. It hides the section when
 * there is no body, fills the header, rebuilds the item views when the count check fails, and then
 * binds the entries in order. The homeEvent given to the constructor is passed to the banner and
 * to every item view created here, so it must be set before initData runs.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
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

class HomeTestView : LinearLayout {

    /**
     * Horizontal padding applied on both sides in initView, converted from dp once when the view
     * is constructed.
     */
    private val dp20 = RxImageTool.dip2px(20f)

    private var homeEvent: IHomeEvent? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(
            context, attributeSet
    ) {
        initView()
    }

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    private fun initView() {
        this.orientation = LinearLayout.VERTICAL
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.setPadding(dp20, 0, dp20, 0)
        View.inflate(context, R.layout.home_test_view, this)
    }

    fun initData(bean: HomePagerDataBean?) {
        // An empty or missing body hides the whole section instead of showing only a title.
        if (bean == null || bean.body == null || bean.body!!.isEmpty()) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        initTitleBar(bean.header)
        //刷新底部列表
        val list = bean.body!!
        if (list.size != this.childCount - 1) {//不相等 一种可能是刷新，一种可能式首次加载，这个不会清空掉banner
            clearTestItemView()
            //添加子控件数据
            for (i in 0 until list.size) {
                // Entry 0 belongs to the banner, so a list of n entries creates n - 1 item views.
                if (i != 0) {
                    bindView()
                }
            }
        }
        for (i in 0 until list.size) {
            if (i != 0) {
                bindData(i, list.get(i))
            } else {
                // The banner's event is set before its data so any click handling it configures in
                // initData can use it.
                findViewById<HomeTestBannerView>(R.id.v_banner).setHomeEvent(homeEvent)
                findViewById<HomeTestBannerView>(R.id.v_banner).initData(list.get(i))
            }
        }
    }

    private fun bindView() {
        val infoView = HomeTestItemView(context = context, homeEvent = homeEvent)
        addView(infoView)
    }

    /**
     * Entry i is looked up at child position i + 1. An index at or beyond childCount - 1 is
     * skipped silently, as is a child at that position that is not a HomeTestItemView.
     */
    private fun bindData(index: Int, bodyBean: HomepagerBodyBean?) {
        if (index < this.childCount - 1) {
            val child = this.getChildAt(index + 1)
            if (child is HomeTestItemView) {
                child.initData(bodyBean)
            }
        }
    }

    private fun clearTestItemView() {
        // The loop walks from the last child down so each removal does not shift the positions
        // still to be checked. Only HomeTestItemView children are removed.
        var i = this.childCount - 1
        while (i >= 0) {
            if (this.getChildAt(i) is HomeTestItemView) {
                this.removeViewAt(i)
            }
            i--
        }
    }

    private fun initTitleBar(bean: YDLHeadBean?) {
        if (bean == null) {
            return
        }
        this.findViewById<TextView>(R.id.tv_title).text = bean.title
        // The subtitle is shown after a leading "/" separator.
        var subTitleContent: StringBuffer = StringBuffer().append("/").append(bean.subTitle)
        this.findViewById<TextView>(R.id.tv_subTitle).text = subTitleContent.toString()
        var tv_more = this.findViewById<TextView>(R.id.tv_more)
        // The more button is looked up with a null-safe call, so a layout without tv_more just
        // gets no listener.
        tv_more?.run {
            setOnClickListener {
                homeEvent?.testMoreClick()
            }
        }
    }
}
