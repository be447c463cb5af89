/*
 * Shows one article row. The view inflates its layout into itself, and initData fills the title,
 * author, read and like counts and a Glide-loaded image from a body bean, then routes taps to the
 * event listener with the article's link. A null bean hides the row instead. The parent list can
 * hide the row's divider through setLineVisible.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.GlideApp

class HomeArticleItemView : RelativeLayout {
    private var homeEvent: IHomeEvent? = null

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    /**
     * A row built from XML has no listener, so taps on it do nothing.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    private fun initView() {
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.layoutParams = layoutParams
        View.inflate(context, R.layout.home_article_item_view, this)
    }


    fun initData(bodyBean: HomepagerBodyBean?) {
        if (bodyBean == null) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        var tvTitle = findViewById<TextView>(R.id.tv_articleTitle)
        tvTitle.setText(bodyBean.articleTitle)

        var tvUserName = findViewById<TextView>(R.id.tv_articleUserName)
        tvUserName.setText(bodyBean.articleUserName)

        // Counts are shown as the raw number followed by a fixed text suffix.
        var articleReadNum = StringBuffer().append(bodyBean.articleReadNum)
                .append("人浏览").toString()
        var tvArticleReadNum = findViewById<TextView>(R.id.tv_articleReadNum)
        tvArticleReadNum.setText(articleReadNum)

        var articleZanNum = "${bodyBean.articleZanNum}人点赞"
        var tvArticleZanNum = findViewById<TextView>(R.id.tv_articleZanNum)
        tvArticleZanNum.setText(articleZanNum)

        var imgArticleImage = findViewById<ImageView>(R.id.img_articleImage)
        GlideApp.with(context).load(bodyBean.articleImageUrl).into(imgArticleImage)
        // This replaces any earlier listener, so a reused row opens the link of the bean bound
        // last.
        this.setOnClickListener {
            homeEvent?.articleClick(bodyBean.articleLinkUrl)
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    fun setLineVisible(visible: Int){
        var vArticleLine = findViewById<View>(R.id.v_line)
        vArticleLine.visibility = visible
    }
}
