/*
 * Renders a home-page article section: a "more" link plus up to ten article rows that are built in
 * code rather than from layout XML. setData removes every row container left from the previous
 * call. Then, for each item, it creates a FrameLayout container with createPartentView, fills it
 * with title, image, note and divider views with createView, and binds the item with setDataOnUi.
 * The cache lists are parallel by index, so element i of each belongs to row i. createPartentView
 * must run before createView for the same index, because createView receives the container found
 * at partentViewCahcheList[i]. Rows are placed by fixed dp top margins inside this FrameLayout,
 * not by a stacking layout.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.app.Activity
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.utils.HomePagerSectionUtils
import com.jalvitra.welreno_atk8.view.GlideRoundTransform
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.tools.RxImageTool

class HomePagerArticleItemView : FrameLayout {

    var event: IHomePagerEvent
    var mActivity: Activity

    /**
     * Image view for each displayed row; index i here matches the row index in setData and in the
     * other cache lists.
     */
    var imageCacheList: ArrayList<ImageView> = ArrayList()

    var titleCacheList: ArrayList<TextView> = ArrayList()

    var noteCacheList: ArrayList<TextView> = ArrayList()

    var lineCacheList: ArrayList<View> = ArrayList()

    /**
     * Row containers added directly to this view, one per displayed item, in display order.
     */
    var partentViewCahcheList: ArrayList<FrameLayout> = ArrayList()

    constructor(mActivity: Activity,event: IHomePagerEvent) : super(mActivity) {
        this.mActivity = mActivity
        this.event = event
        // The inflated layout supplies tv_more; row containers are added after it as further
        // children of this FrameLayout.
        View.inflate(this.mActivity, R.layout.item_homepager_article_view, this)
        val frameLayoutparams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.layoutParams = frameLayoutparams
        visibility = View.VISIBLE
        // Tapping tv_more reports TYPE_MORE_ARTICLE to the event receiver.
        findViewById<TextView>(R.id.tv_more).setOnClickListener {
            this.event.viewMoreClick(IHomePagerEvent.TYPE_MORE_ARTICLE)
        }
    }

    fun setData(list: List<HomepagerBodyBean>) {
        // An empty list only hides the section; rows from an earlier call stay attached until the
        // next non-empty call.
        if (list.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            noteCacheList.clear()
            lineCacheList.clear()
            imageCacheList.clear()
            titleCacheList.clear()

            // Containers are removed from the end, so after this loop the list is empty and every
            // index check below creates fresh views.
            while (partentViewCahcheList.size > 0){
                partentViewCahcheList[partentViewCahcheList.size - 1].removeAllViews()
                this.removeView(partentViewCahcheList[partentViewCahcheList.size - 1])
                partentViewCahcheList.removeAt(partentViewCahcheList.size - 1)
            }
            for ((i, item) in list.withIndex()) {
                // At most the first ten items are shown (indices 0 to 9).
                if (i > 9) {
                    break
                }
                var isLastItem = false
                if (i == list.size - 1) {
                    isLastItem = true
                }
                // With more than ten items, index 9 is the last row drawn; for 12 items, rows 0 to
                // 9 appear and row 9 hides its divider.
                if (list.size > 10 && i == 9) {
                    isLastItem = true
                }
                // The container list was emptied above and rows are appended in order, so this
                // holds for each i and the new container lands at index i.
                if (i > partentViewCahcheList.size - 1) {
                    createPartentView(i)
                    addView(partentViewCahcheList[i])
                }
                if (i > imageCacheList.size - 1) {
                    createView(isLastItem,item, partentViewCahcheList[i], index = i)
                }
                setDataOnUi(item, imageCacheList[i], titleCacheList[i], noteCacheList[i], partentViewCahcheList[i])
            }
        }
    }

    fun createPartentView(index: Int){
        val frameLayout = FrameLayout(mActivity)
        val frameparams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        frameparams.leftMargin = RxImageTool.dp2px(15f)
        frameparams.rightMargin = RxImageTool.dp2px(15f)
        // Rows are stacked 123dp apart below a 59dp offset; for example, index 2 gets 59 + 123 * 2
        // = 305dp.
        frameparams.topMargin = RxImageTool.dp2px(59f) + RxImageTool.dp2px(123f) * index
        frameLayout.layoutParams = frameparams
        partentViewCahcheList.add(frameLayout)
    }

    private fun createView(isLastItem: Boolean,item: HomepagerBodyBean, view: ViewGroup, index: Int) {
        var commonTopMargin = 0

        // The first row sits 14dp below its container top and later rows sit 21dp below; the
        // image, note and divider all shift by this same amount.
        if(index == 0){
            commonTopMargin = RxImageTool.dp2px(14f)
        }else{
            commonTopMargin = RxImageTool.dp2px(21f)
        }

        val titleView = TextView(mActivity)
        val rl_title = FrameLayout.LayoutParams(RxImageTool.dp2px(180f), ViewGroup.LayoutParams.WRAP_CONTENT)

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        titleView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_black_333333))
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        titleView.setEllipsize(TextUtils.TruncateAt.END)
        titleView.maxLines = 2
        rl_title.topMargin = commonTopMargin
        titleView.layoutParams = rl_title

        val imageView = ImageView(mActivity)
        // The width fills what remains after the container's two 15dp margins, the 180dp title
        // column and a 23dp gap; the 203dp left margin is 180 + 23.
        val iv_image = FrameLayout.LayoutParams(ScreenUtil.screenWidth - RxImageTool.dp2px(30f) - RxImageTool.dp2px(23f) - RxImageTool.dp2px(180f), RxImageTool.dp2px(82f))
        iv_image.leftMargin = RxImageTool.dp2px(203f)
        iv_image.topMargin = commonTopMargin
        imageView.layoutParams = iv_image

        val noteView = TextView(mActivity)
        val note = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The note sits 66dp below the row top, under the 82dp-tall image area; the divider
        // follows at 103dp.
        note.topMargin = RxImageTool.dp2px(66f) + commonTopMargin
        noteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        noteView.setTextColor(ContextCompat.getColor(mActivity, R.color._9))
        noteView.maxWidth = RxImageTool.dp2px(180f)
        noteView.maxLines = 1
        noteView.layoutParams = note

        val lineView = View(mActivity)
        val l2 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dp2px(0.5f))
        lineView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.f0))
        l2.topMargin = RxImageTool.dp2px(103f) + commonTopMargin
        lineView.layoutParams = l2
        // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
        // height as the others.
        if(isLastItem){
            lineView.visibility = View.INVISIBLE
        }else{
            lineView.visibility = View.VISIBLE
        }


        // Appending in the same order as the containers keeps all cache lists aligned by index.
        imageCacheList.add(imageView)
        titleCacheList.add(titleView)
        noteCacheList.add(noteView)
        lineCacheList.add(lineView)

        view.addView(titleView)
        view.addView(imageView)
        view.addView(noteView)
        view.addView(lineView)
    }

    private fun setDataOnUi(homepagerBodyBean: HomepagerBodyBean, imageView: ImageView, titleView: TextView, noteView: TextView, frameLayout: FrameLayout) {

        titleView.text = homepagerBodyBean.articleTitle
        GlideApp.with(mActivity)
                .load(homepagerBodyBean.articleImageUrl)
                .transform(GlideRoundTransform(mActivity, RxImageTool.dp2px(6f)))
                .into(imageView)
        val comment = homepagerBodyBean.articleCommentNum
        val read = homepagerBodyBean.articleReadNum
        // For read 12 and comment 3 the text is "浏览 12 · 评论 3", which is 12 characters long.
        noteView.text = "浏览 " + read + " · 评论 " + comment
        val noteText = noteView.text.toString()
        // For that example the offsets are start 2, secondStart 7 and fourStart 10; each is the
        // position just after its marker character, and all are passed to expertInfoTextStyle
        // together with the length.
        val start = noteText.indexOf("览", 0, false) + 1
        val secondStart = noteText.indexOf("·", 0, false) + 1
        val fourStart = noteText.indexOf("论", 0, false) + 1

        HomePagerSectionUtils.expertInfoTextStyle(context, noteView, noteText,
                start, secondStart, fourStart, noteText.length)

        // The whole row container is clickable and sends this item's articleLinkUrl.
        frameLayout.setOnClickListener {
            event.articleClick(homepagerBodyBean.articleLinkUrl)
        }
    }

}
