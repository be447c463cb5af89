/*
 * Builds a vertical article section: a header inflated at child 0, followed by one
 * HomeArticleItemView per body bean. initData hides the whole section when there is nothing to
 * show and fills the header. It rebuilds the item rows only when their number differs from the
 * bean list, then binds bean i to child i + 1. Rows are reused across calls when the count
 * matches, so binding overwrites their content in place.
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

class HomeArticleView : LinearLayout {
    private var mDataBean: HomePagerDataBean? = null
    /**
     * Side padding, converted once per instance.
     */
    private var dp20: Int = RxImageTool.dip2px(20f)
    private var homeEvent: IHomeEvent? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    private fun initView() {
        orientation = LinearLayout.VERTICAL
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.layoutParams = layoutParams
        setPadding(dp20, 0, dp20, 0)
        View.inflate(context, R.layout.home_article_view, this)
    }

    fun initData(dataBean: HomePagerDataBean?) {
        if (dataBean == null || dataBean.body == null || dataBean.body.isEmpty()) {
            this.visibility = View.GONE
            return
        }
        mDataBean = dataBean
        this.visibility = View.VISIBLE
        initTitleBar(dataBean?.header)
        var list = dataBean.body
        // Child 0 is the header, so e.g. 3 beans with 4 children reuse the existing rows and skip
        // the rebuild.
        if (list.size != childCount - 1) {
            clearArticleView()
            for (index in 0 until list.size) {
                // Every row but the last gets a bottom margin.
                bindView(index < list.size - 1)
            }
        }
        for (index in 0 until list.size) {
            bindData(index, list[index])
        }
    }


    private fun bindView(hasBottom: Boolean) {
        var layoutParams: LinearLayout.LayoutParams
        // Rows other than the last wrap their content with an 18dp gap below; the last row has a
        // fixed 72dp height and no gap.
        if (hasBottom) {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, 0, RxImageTool.dip2px(18f))
        } else {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RxImageTool.dp2px(72f))
        }
        var articleItemView = HomeArticleItemView(context, homeEvent)
        articleItemView.layoutParams = layoutParams
        addView(articleItemView)
    }

    private fun bindData(index: Int, bodyBean: HomepagerBodyBean?) {
        // Indexes past the available rows are ignored.
        if (index < this.childCount - 1) {
            val child = getChildAt(index + 1)
            if (child is HomeArticleItemView) {
                child.initData(bodyBean)
                // The last row, e.g. index 2 when there are 4 children, hides its divider;
                // INVISIBLE keeps the divider's space.
                if (index == this.childCount - 2) {
                    child.setLineVisible(View.INVISIBLE)
                }
            }
        }
    }

    private fun clearArticleView() {
        // walk backwards so removals don't shift the indexes still to visit
        var len = this.childCount - 1
        while (len >= 0) {
            var childAt = getChildAt(len)
            // Only item rows are removed, so the header stays.
            if (childAt is HomeArticleItemView) {
                this.removeViewAt(len)
            }
            len--
        }
    }

    /**
     * A null header leaves whatever text the header already shows.
     */
    private fun initTitleBar(bean: YDLHeadBean?) {
        if (bean == null) {
            return
        }
        var tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText(bean.title)
        // The subtitle is shown with a leading slash, e.g. "News" becomes "/News".
        var sb = StringBuffer()
        sb.append("/")
        sb.append(bean.subTitle)
        var tvSubTitle = findViewById<TextView>(R.id.tv_subTitle)
        tvSubTitle.setText(sb.toString())
        var tvMore = findViewById<TextView>(R.id.tv_more)
        // The "more" view is hidden whenever a header is bound.
        tvMore.visibility = View.GONE
    }
}
