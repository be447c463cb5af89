/*
 * Renders up to four category entries in one row, each a circular card holding an image with a
 * caption beneath it, placed by absolute left and top margins inside a FrameLayout. initArgs
 * derives the column width and icon offset once from the screen width. setData either hides the
 * row for an empty list or calls createView, which discards all children, builds fresh icon and
 * text views, loads each entry's image through Glide and sets its name as text. Taps on an icon or
 * caption report the entry's link, index and name to the IHomePagerEvent.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.ScreenUtil
import com.welreno.ydlcommon.utils.tools.RxImageTool

class HomePagerCategoryItemView(var activity: Activity, var event: IHomePagerEvent) : FrameLayout(activity) {
    var categoryWidth: Int = 0
    var textViewWidth: Int = 0
    var imageViewWidth: Int = 0
    var margin: Int = 0
    var dp8: Int = 0

    init {
        val lp = ViewGroup.LayoutParams(-1, -2)
        layoutParams = lp
        initArgs()
    }

    private fun initArgs() {
        // The row spans the screen minus 30 dp and is split into four equal columns; margin is the
        // gap that centres the 49 dp icon in its column. For example, if the helpers give 90 px
        // for 30 dp and 147 px for 49 dp on a 1080 px screen, each column is 247 px and margin is
        // 50 px.
        categoryWidth = ScreenUtil.screenWidth - RxImageTool.dp2px(30F)
        textViewWidth = categoryWidth / 4

        imageViewWidth = RxImageTool.dip2px(49F)
        margin = (textViewWidth - imageViewWidth) / 2
        dp8 = RxImageTool.dip2px(8F)
    }

    fun setData(list:List<HomepagerBodyBean>){
        if (list.isEmpty()){
            visibility = View.GONE
        }else{
            visibility = View.VISIBLE
            createView(list)
        }
    }
    private var imageViewCache:ArrayList<ImageView>? = null
    private var textViewCache:ArrayList<TextView>? = null
    /**
     * Both caches are emptied and every child is removed before the loop, so the size check below
     * holds for every index and each call builds new views; the caches keep index i pointing at
     * the views of list item i.
     */
    private fun createView(list: List<HomepagerBodyBean>) {
        if (imageViewCache == null){
            imageViewCache = ArrayList()
        }else{
            imageViewCache!!.clear()
        }
        if (textViewCache == null){
            textViewCache = ArrayList()
        }else{
            textViewCache!!.clear()
        }
        removeAllViews()
            for (index in list.indices) {
                // Items past the fourth are ignored.
                if (index > 3) break
                if (index > imageViewCache!!.size - 1) {
                    val iconView = createIcon(index)
                    val textView = createText(index)
                    imageViewCache!!.add(iconView.getChildAt(0) as ImageView)
                    textViewCache!!.add(textView)
                    addView(iconView)
                    addView(textView)
                    iconView.setOnClickListener {
                        event.categoryClick(list[index].categoryLinkUrl,index,list[index].categoryName)
                    }
                    textView.setOnClickListener {
                        event.categoryClick(list[index].categoryLinkUrl,index,list[index].categoryName)
                    }
                }
                bindIconData(imageViewCache!![index],list[index])
                bindTextData(textViewCache!![index],list[index])
            }
    }

    private fun createText(index: Int): TextView {
        val layoutParams = FrameLayout.LayoutParams(textViewWidth, -2)
        val textView = TextView(activity)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
        textView.setTextColor(ContextCompat.getColor(activity,R.color.color_black_ff666666))
        textView.gravity = Gravity.CENTER_HORIZONTAL
        // Captions start 15 dp from the left edge, one column apart, and sit 8 dp below the icon,
        // which itself starts 25 dp from the top.
        layoutParams.leftMargin = textViewWidth * index + RxImageTool.dp2px(15F)
        layoutParams.topMargin = RxImageTool.dp2px(25F) + imageViewWidth + RxImageTool.dp2px(8F)
        textView.layoutParams = layoutParams
        return textView
    }

    private fun createIcon(index: Int): CardView {
        val cardView = CardView(activity)
        val cardParams = FrameLayout.LayoutParams(imageViewWidth, imageViewWidth)
        cardView.setCardElevation(RxImageTool.dp2px(3F).toFloat())
        // A radius of half the side turns the square card into a circle.
        cardView.setRadius((imageViewWidth / 2).toFloat())
        val imageView = ImageView(activity)
        val imageParams = FrameLayout.LayoutParams(imageViewWidth, imageViewWidth)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = imageParams
        cardParams.topMargin = RxImageTool.dp2px(25F)
        // This reduces to index × column width + margin + 15 dp, which centres the icon over its
        // caption; with the numbers above, index 1 gives 100 + 197 + 45 = 342 px, and its centre
        // 342 + 73 = 415 matches the caption centre 292 + 123 = 415.
        cardParams.leftMargin =
            margin * (index + 1) + (imageViewWidth + margin)* index + RxImageTool.dp2px(15F)
        cardView.layoutParams = cardParams
        cardView.addView(imageView)
        return cardView
    }

    private fun bindIconData(cardView:ImageView,categoryBean: HomepagerBodyBean) {
        // Shows a placeholder while loading and crops the image to fill the square view.
        GlideApp.with(activity)
                .load(categoryBean.categoryImageUrl)
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .into(cardView)
    }

    private fun bindTextData(textView: TextView,categoryBean: HomepagerBodyBean) {
        textView.text = categoryBean.categoryName
    }
}
