/*
 * Renders one expert row: an avatar, a name, specialty text, tags, a gender icon, a minimum price,
 * and two counters in which the number and its fixed suffix get different text colors. The row
 * starts as a full-width LinearLayout child 123dp high with an 18dp top margin. setLayoutHeight
 * and setTopMargin each put in a whole new params object, so whichever runs last sets the height
 * and margin. initData fills or hides the row and receives the IHomeEvent on each call.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.tools.RxImageTool

class HomeExpertItemView : RelativeLayout {
    private val dp20  by lazy { RxImageTool.dip2px(20f) }
    private val dp18  by lazy { RxImageTool.dip2px(18f) }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    private fun initView() {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(123f))
        params.setMargins(0, dp18, 0, 0)
        layoutParams = params
        View.inflate(context, R.layout.home_expert_item_view, this)
    }

    /**
     * A null bean hides the row with GONE, and any other bean makes it visible again.
     */
    fun initData(homeEvent: IHomeEvent?,bean: HomepagerBodyBean?) {
        bean?.let {
            visibility = View.VISIBLE
            GlideApp.with(context).load(it.expertHeadUrl).into(findViewById<ImageView>(R.id.img_expertIcon))
            findViewById<TextView>(R.id.tv_expertName).apply { text = it.expertName }
            findViewById<TextView>(R.id.tv_expertContent).apply { text = it.expertGoodAt }
            findViewById<HomeConfideTagView>(R.id.v_tag).initData(it.expertTag)
            val expertGender = it.expertGender
            // Only the values 1 and 2 set an icon; null or any other value leaves img_sex showing
            // whatever it showed before.
            if (expertGender != null && 1 == expertGender) {
                findViewById<ImageView>(R.id.img_sex).setImageResource(R.drawable.dynamic_home_boy)
            } else if (expertGender != null && 2 == expertGender) {
                findViewById<ImageView>(R.id.img_sex).setImageResource(R.drawable.dynamic_home_girl)
            }
            findViewById<TextView>(R.id.tv_expertFee).apply { text = it.expertMinPrice }
            // INVISIBLE instead of GONE keeps the label's space when there is no price.
            if (!TextUtils.isEmpty(it.expertMinPrice)) {
                findViewById<TextView>(R.id.tv_expertFeeContent).apply { visibility = View.VISIBLE }
            } else {
                findViewById<TextView>(R.id.tv_expertFeeContent).apply { visibility = View.INVISIBLE }
            }

            val hearBuffer = StringBuffer()
            hearBuffer.append(it.expertConsultativeNum).append("次咨询")
            val spanString = SpannableString(hearBuffer.toString())
            val hearNumSpan = ForegroundColorSpan(Color.parseColor("#666666"))
            // The split point is the first "次", which comes right after the appended count; e.g. a
            // count of 12 gives "12次咨询", so "12" gets the first color and the three-character
            // suffix gets the second.
            spanString.setSpan(hearNumSpan, 0, hearBuffer.toString().indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val hearTextSpan = ForegroundColorSpan(Color.parseColor("#999999"))
            spanString.setSpan(hearTextSpan, hearBuffer.toString().indexOf("次"), hearBuffer.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_expertHearNum).apply { text = spanString }
            val connectBuffer = StringBuffer()
            connectBuffer.append(it.expertEvaluationRate).append("好评率")
            val connectText = connectBuffer.toString()
            val connecSpanString = SpannableString(connectText)
            val connecNumSpan = ForegroundColorSpan(Color.parseColor("#666666"))
            // The rating uses the same split at the first "好"; a rate text of "98%" puts the split
            // at index 3.
            connecSpanString.setSpan(connecNumSpan, 0, connectText.indexOf("好"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val connecTextSpan = ForegroundColorSpan(Color.parseColor("#999999"))
            connecSpanString.setSpan(connecTextSpan, connectText.indexOf("好"), connectText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_expertConnection).apply { text = connecSpanString }
            setOnClickListener {
                homeEvent?.expertClick(bean.expertHomeUrl)
            }
        } ?: let {
            this.visibility = View.GONE
        }

    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setLineVisible(visible : Int) {
        findViewById<View>(R.id.v_line).visibility = visible
    }

    fun setLayoutHeight() {
        // Replaces the 123dp height and 18dp top margin from initView with 105dp and 15dp.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(105f))
        params.setMargins(0, RxImageTool.dp2px(15f), 0, 0)
        layoutParams = params
    }
    fun setTopMargin() {
        // Restores the 123dp height from initView but with no top margin.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(123f))
        params.setMargins(0, 0, 0, 0)
        layoutParams = params
    }
}
