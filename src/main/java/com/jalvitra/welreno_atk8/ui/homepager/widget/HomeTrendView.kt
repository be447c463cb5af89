/*
 * Builds the home-page trend section. A header bar is added as child 0, and below it is one
 * TrendInfoView per body entry. initData hides the section when there is nothing to show, fills
 * the header, and recreates the TrendInfoViews only when their count differs from the list size.
 * It then converts each HomepagerBodyBean into a TrendsListBean.Trend and hands it to the matching
 * view. Because the header always stays at position 0, entry i is always matched to child i + 1.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.jalvitra.welreno_atk8.ui.trend.bean.CommentBean
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsListBean
import com.jalvitra.welreno_atk8.ui.trend.widget.TrendInfoView
import com.welreno.ydlcommon.data.YDLHeadBean
import com.welreno.ydlcommon.utils.tools.RxImageTool

class HomeTrendView : LinearLayout {

    /**
     * Inflated without a parent and then added as the first child. It is never removed, so
     * childCount - 1 equals the number of TrendInfoViews.
     */
    private var headView: View? = null
    private val dp20 = RxImageTool.dip2px(20f)

    private var homeEvent: IHomeEvent? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        initView()
    }

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    private fun initView() {
        this.orientation = VERTICAL
        // RecyclerView layout params are used because this view is added directly as a
        // RecyclerView row.
        this.layoutParams =
            RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        headView = View.inflate(context, R.layout.home_item_bar, null)
        val layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(dp20, 0, dp20, 0)
        headView?.layoutParams = layoutParams
        this.addView(headView)
    }

    fun initData(bean: HomePagerDataBean?) {
        if (bean == null || bean.body == null || bean.body!!.isEmpty()) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        initTitleBar(bean.header)
        //刷新底部列表
        val list = bean.body!!
        // Example: on first load with 3 entries, childCount is 1, and 3 != 0, so 3 views are
        // added. A later refresh with 3 entries finds 3 == 3 and reuses them. A refresh with 2
        // entries clears them and adds 2.
        if (list.size != this.childCount - 1) {//不相等 一种可能是刷新，一种可能式首次加载，这个不会清空掉标题栏
            clearTrendView()
            //添加子控件数据
            for (i in 0 until list.size) {
                bindView(i, list.size)
            }
        }
        for (i in 0 until list.size) {
            bindData(i, list.get(i))
        }
    }

    private fun bindView(index: Int, size: Int) {
        val infoView = TrendInfoView(context)
        val param =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Every view except the last gets an 18dp gap below it. With size 3, indices 0 and 1 get
        // the gap and index 2 does not.
        if (index != size - 1) {
            param.bottomMargin = RxImageTool.dp2px(18f)
        }
        param.leftMargin = RxImageTool.dp2px(20f)
        param.rightMargin = RxImageTool.dp2px(20f)
        infoView.layoutParams = param
        this.addView(infoView)
    }

    private fun bindData(index: Int, bodyBean: HomepagerBodyBean?) {
        // A child position with no matching TrendInfoView is skipped. A null entry hides its view
        // instead of removing it, so the count check in initData still holds.
        if (index < this.childCount - 1) {
            val child = this.getChildAt(index + 1)
            if (child is TrendInfoView) {
                if (bodyBean == null) {
                    child.visibility = View.GONE
                } else {
                    child.visibility = View.VISIBLE
                    // Each call builds a fresh Trend from the flat home-page fields, so no state
                    // is carried over from an earlier bind of the same view.
                    val trendBeanbodyBean = TrendsListBean.Trend()
                    trendBeanbodyBean.title = bodyBean.trendTitle
                    trendBeanbodyBean.content = bodyBean.trendContent
                    trendBeanbodyBean.topicTitle = bodyBean.trendTopicTitle
                    trendBeanbodyBean.smallAttach = bodyBean.trendImageList
                    // Only the url of each big attachment is copied. When trendBigAttach is null,
                    // bigAttach is not assigned here.
                    if (bodyBean.trendBigAttach != null) {
                        trendBeanbodyBean.bigAttach = mutableListOf()
                        for (i in 0 until bodyBean.trendBigAttach!!.size) {
                            trendBeanbodyBean.bigAttach.add(bodyBean.trendBigAttach!!.get(i).url)
                        }
                    }
                    trendBeanbodyBean.name = bodyBean.trendUserName
                    trendBeanbodyBean.timeStr = bodyBean.trendCreateTime
                    // An empty or null like count becomes 0. Any other text goes through toInt,
                    // which throws if the text is not an integer.
                    trendBeanbodyBean.zanCount =
                        if (TextUtils.isEmpty(bodyBean.trendZan)) 0 else bodyBean.trendZan!!.toInt()
                    // trendAnswerIsFav and trendReply must be non-null here, because the !!
                    // operator throws otherwise.
                    trendBeanbodyBean.isZan = bodyBean.trendAnswerIsFav!!
                    trendBeanbodyBean.id = bodyBean.trendId
                    trendBeanbodyBean.commentsCount = bodyBean.trendReply!!
                    // The home-page entry carries a single answer, so the comment list always
                    // holds exactly one CommentBean built from the answer fields.
                    val comments = mutableListOf<CommentBean>()
                    val commentsBean = CommentBean()
                    commentsBean.header = bodyBean.trendAnswerHead
                    commentsBean.name = bodyBean.trendAnswerName
                    commentsBean.isDoctor = bodyBean.trendAnswerIsDoctor
                    commentsBean.content = bodyBean.trendAnswerCont
                    comments.add(commentsBean)
                    trendBeanbodyBean.comments = comments
                    child.setData(trendBeanbodyBean, index)
                }
            }
        }
    }

    private fun clearTrendView() {
        // The loop removes from the end backwards so earlier positions stay valid. Only
        // TrendInfoViews are removed, which keeps headView at position 0.
        var i = this.childCount - 1
        while (i >= 0) {
            if (this.getChildAt(i) is TrendInfoView) {
                this.removeViewAt(i)
            }
            i--
        }
    }

    private fun initTitleBar(bean: YDLHeadBean?) {
        if (bean == null) {
            return
        }
        headView?.findViewById<TextView>(R.id.tv_title)?.text = bean.title
        // The subtitle is shown after a leading "/" separator. Every header lookup is null-safe,
        // so a missing view is simply skipped.
        val subTitleContent = StringBuffer().append("/").append(bean.subTitle)
        headView?.findViewById<TextView>(R.id.tv_subTitle)?.text = subTitleContent.toString()
        headView?.findViewById<TextView>(R.id.tv_more)?.setOnClickListener {
            homeEvent?.trendMoreClick()
        }
    }
}
