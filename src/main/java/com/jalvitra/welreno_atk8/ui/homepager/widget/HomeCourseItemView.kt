/*
 * Renders one course card: a fixed-size image, a title, a learner count and a price whose currency
 * sign, whole part and decimal part get different text sizes. Construction sizes the card from the
 * screen width and inflates its layout. initData then fills or hides the card for one bean. Clicks
 * go to the IHomeEvent stored by setHomeEvent, which is read only when a click happens, so it may
 * be set before or after initData.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.CardView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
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
import com.welreno.ydlcommon.utils.tools.RxDeviceTool
import com.welreno.ydlcommon.utils.tools.RxImageTool

class HomeCourseItemView : RelativeLayout {

    /**
     * Half the screen width after 51dp of gutters, using integer division; e.g. a 1080px screen
     * where 51dp is 153px gives (1080 - 153) / 2 = 463px.
     */
    private val itemWidth by lazy { (RxDeviceTool.getScreenWidth(context) - RxImageTool.dip2px(51f)) / 2 }
    /**
     * Leaves room for the 14dp left and right padding set in initView; in the 463px example this
     * is 379px, and imageHeight becomes 379 * 0.5373 = 203.64, truncated to 203px.
     */
    private val imageWidth by lazy { itemWidth - RxImageTool.dip2px(28f) }
    private val imageHeight by lazy { (imageWidth * 0.5373).toInt() }
    private val dp1 by lazy { RxImageTool.dip2px(1f) }
    private val dp14 by lazy { RxImageTool.dip2px(14f) }
    private val dp15 by lazy { RxImageTool.dip2px(15f) }
    private val dp17 = RxImageTool.dip2px(17f).toFloat()
    private val dp11 by lazy { RxImageTool.dip2px(11f).toFloat() }
    private var homeEvent: IHomeEvent? = null
    constructor(context: Context) : super(context) {
        initView(0)
    }

    /**
     * marginRight becomes the card's right margin, so a parent can space cards placed side by
     * side.
     */
    constructor(context: Context, marginRight: Int) : super(context) {
        initView(marginRight)
    }

    constructor(
            context: Context,
            attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(0)
    }


    private fun initView(marginRight: Int) {
        val itemParams = LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        itemParams.setMargins(dp1, dp1, marginRight, dp1)
        layoutParams = itemParams
        setPadding(dp14, dp14, dp14, dp15)
        // Inflation has to come first, because the findViewById calls below search the children it
        // adds.
        View.inflate(context, R.layout.home_course_item_view, this)
        setBackgroundResource(R.drawable.line_card_bg)

        val cardViewParams = LayoutParams(imageWidth, imageHeight)
        // Replaces the params that the inflated XML gave the card with new ones sized imageWidth
        // by imageHeight.
        findViewById<CardView>(R.id.cv_courseImage).apply { layoutParams = cardViewParams }
    }

    fun setHomeEvent(homeEvent: IHomeEvent?) {
        this.homeEvent = homeEvent
    }

    /**
     * A null bean hides the card with GONE, and a non-null bean makes it visible again, so the
     * same card can be reused.
     */
    fun initData(bodyBean: HomepagerBodyBean?) {
        bodyBean?.let {
            visibility = View.VISIBLE
            GlideApp.with(context).load(it.courseImageUrl).into(findViewById<ImageView>(R.id.img_courseImage))
            findViewById<TextView>(R.id.tv_courseTitle).apply { text = it.courseTitle }
            val courseBuyText = StringBuffer().append(it.courseBuyNum).append("人在学")
            findViewById<TextView>(R.id.tv_courseBuyNum).apply { text = courseBuyText.toString() }
            if (TextUtils.isEmpty(it.courseApplyFee)) {
                findViewById<TextView>(R.id.tv_courseApplyFee).apply { text = "" }
            } else {
                // currency sign, integer part and decimal part get different sizes
                val courseFeeStr = StringBuffer().append("￥").append(it.courseApplyFee)
                val courseFeeText = SpannableString(courseFeeStr.toString())
                // The large digits end at the first dot, or at the end when there is no dot; e.g.
                // "￥99.50" gives 3, so "99" is 17dp and bold with the sign, and ".50" is 10dp,
                // while "￥100" gives 4 and an empty decimal span.
                val indexStart = courseFeeStr.toString().indexOf(".").let { dot -> if (dot < 0) courseFeeStr.length else dot }
                courseFeeText.setSpan(AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                courseFeeText.setSpan(AbsoluteSizeSpan(17, true), 1, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                courseFeeText.setSpan(AbsoluteSizeSpan(10, true), indexStart, courseFeeStr.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                courseFeeText.setSpan(StyleSpan(Typeface.BOLD), 0, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tv_courseApplyFee).apply { text = courseFeeText }
            }
            // Replaces any earlier listener, so a click sends the link of the latest bean.
            setOnClickListener {
                homeEvent?.courseClick(bodyBean.courseLinkUrl)
            }
        } ?: let { visibility = View.GONE }
    }
}
