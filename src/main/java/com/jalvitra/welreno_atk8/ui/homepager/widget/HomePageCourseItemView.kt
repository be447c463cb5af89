/*
 * Lays out up to four course images in a two-column grid inside a FrameLayout, using absolute
 * margins worked out from the screen width. init fixes the image size and wires the "more" link.
 * setData removes the images it added before, creates new ones positioned by index, and binds each
 * one to a course's image and link. An empty list hides the whole view.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.view.GlideRoundTransform
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.ScreenUtil
import com.welreno.ydlcommon.utils.tools.RxImageTool
import kotlinx.android.synthetic.main.item_homepager_course_view.view.*

class HomePageCourseItemView(var mActivity: Activity, var event: IHomePagerEvent) : FrameLayout(mActivity) {
    // Holds only the ImageViews this class added, so they can be removed again without touching
    // the inflated layout.
    var imageViewCache = ArrayList<ImageView>()
    var dataList = ArrayList<HomepagerBodyBean>()
    var margin = 0
    var imageWidth = 0
    var imageHeighth = 0

    init {
        View.inflate(mActivity, R.layout.item_homepager_course_view, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.setPadding(0, 0, 0, RxImageTool.dp2px(20F))
        // The two columns share the screen width minus 30dp of side space and an 8dp gap. For
        // example, if the screen is 1080 px and dp2px gives 90 and 24, then 990 - 24 = 966, so
        // each image is 483 px wide.
        var width = ScreenUtil.screenWidth - RxImageTool.dp2px(30F)
        margin = RxImageTool.dp2px(8F)
        imageWidth = (width - margin) / 2
        // The height keeps a 1.87 width-to-height ratio, truncated to an int: 483 / 1.87 gives
        // 258.
        imageHeighth = (imageWidth / 1.87).toInt()
        tv_more.setOnClickListener { event.viewMoreClick(IHomePagerEvent.TYPE_MORE_COURSE) }
    }

    fun setData(list: List<HomepagerBodyBean>) {
        if (list.isEmpty()) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            // Removes from the last index down. After this loop the cache is empty, so every index
            // below gets a newly created ImageView.
            while (imageViewCache.size > 0) {
                this.removeView(imageViewCache[imageViewCache.size-1])
                imageViewCache.removeAt(imageViewCache.size-1)
            }
            for (i in 0 until list.size) {
                // At most four courses, indices 0 to 3, are shown; further items are ignored.
                if (i > 3) {
                    break
                }
                if (i > imageViewCache.size-1) {
                    val imageView = createImageView(i)
                    imageViewCache.add(imageView)
                }
                setImageData(imageViewCache[i], list[i])
            }
        }
    }

    private fun setImageData(imageView: ImageView, homepagerBodyBean: HomepagerBodyBean) {
        GlideApp.with(mActivity)
                .load(homepagerBodyBean.courseImageUrl)
                .transform(GlideRoundTransform(context, RxImageTool.dp2px(6F)))
                .into(imageView)
        // The click passes this course's courseLinkUrl, captured per image at bind time.
        imageView.setOnClickListener { event.courseClick(homepagerBodyBean.courseLinkUrl) }
    }

    private fun createImageView(index: Int): ImageView {
        val imageView = ImageView(mActivity)
        val params = LayoutParams(imageWidth, imageHeighth)
        // Indices 0 and 1 sit 56dp from the top. Indices 2 and 3 sit one image height plus the gap
        // lower.
        var margintop = if (index > 1) (imageHeighth + margin + RxImageTool.dp2px(56F)) else RxImageTool.dp2px(56F)
        // Even indices go in the left column at 15dp. Odd indices are shifted right by one image
        // width plus the gap.
        val marginleft = if (index % 2 == 0) RxImageTool.dp2px(15F) else (imageWidth + margin+ RxImageTool.dp2px(15F))
        params.leftMargin = marginleft
        params.topMargin = margintop
        imageView.layoutParams = params
        this.addView(imageView)
        return imageView
    }
}
