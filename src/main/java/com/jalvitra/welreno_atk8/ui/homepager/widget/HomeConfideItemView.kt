/*
 * Renders one confide entry on the home page from a HomepagerBodyBean and forwards its clicks to
 * an IHomeEvent. initData fills the avatar, name, sex icon, content, tags, fee, the two-colour
 * listen and connection texts, the line status and the play button. The view sets its own
 * LinearLayout params (123dp tall, 18dp top margin) before it inflates its layout. The parent list
 * may later replace those params through setTopMargin or setLayoutHeight. Play state is read from
 * the bean only at bind time, so the play/pause icon changes only when initData runs again.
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
import com.jalvitra.welreno_atk8.ui.homepager.utils.HomeUtils
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.tools.RxImageTool

/**
 * 文件描述：首页倾诉自定义item
 */

class HomeConfideItemView : RelativeLayout {
    /**
     * Pixel sizes are computed once for each view; dp18 is the default top margin that initView
     * applies.
     */
    private val dp20 = RxImageTool.dip2px(20f)
    private val dp18 = RxImageTool.dip2px(18f)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }


    private fun initView() {
        // The params are LinearLayout ones, matching the vertical LinearLayout (HomeConfideView)
        // that holds these items.
        val layParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(123f))
        layParams.setMargins(0, dp18, 0, 0)
        layoutParams = layParams
        View.inflate(context, R.layout.home_confide_item_view, this)

    }
    /**
     * 初始化数据
     * @param homeEvent 页面事件,用来处理事件点击
     * @param bean 代表homepagerBodyBean类
     */
    fun initData(homeEvent: IHomeEvent?, bean: HomepagerBodyBean?,position: Int) {
        // A null bean hides the view with GONE so that it takes no space, and nothing else is
        // bound; a later non-null bean makes it visible again.
        if (bean == null) {
            visibility = View.GONE
            return
        }else{
            visibility = View.VISIBLE
        }
            // Below, a sex value of 1 or 2 picks an icon; any other value, including null, leaves
            // whatever icon the view already shows.
            GlideApp.with(context).load(bean.confidedIcon).into(findViewById<View>(R.id.img_confidedIcon) as ImageView)
            (findViewById<View>(R.id.tv_confidedName) as TextView).text = bean.confidedName
            //1是男 2是女
            if (bean.confideSex != null&&1 == bean.confideSex) {
                (findViewById<View>(R.id.img_sex) as ImageView).setImageResource(R.drawable.dynamic_home_boy)
                //若是女
            } else if (bean.confideSex != null&&2 == bean.confideSex){
                (findViewById<View>(R.id.img_sex) as ImageView).setImageResource(R.drawable.dynamic_home_girl)
            }

            (findViewById<View>(R.id.tv_confideContent) as TextView).text = bean.confideContent
            //初始化标签
            (findViewById<View>(R.id.v_tag) as HomeConfideTagView).initData(bean.confidedTag)
            (findViewById<View>(R.id.tv_confideFee) as TextView).text = bean.confideFee
            // An empty or null fee hides the fee label with INVISIBLE, which keeps its space,
            // instead of GONE.
            if(!TextUtils.isEmpty(bean.confideFee)){
                (findViewById<View>(R.id.tv_confideFeeContent) as TextView).visibility = View.VISIBLE
            } else{
                (findViewById<View>(R.id.tv_confideFeeContent) as TextView).visibility = View.INVISIBLE
            }

            //处理部分文字颜色不一样的字符串
            val hearBuffer = StringBuffer()
            // For confideHearNum 12 this builds 12次聆听; indexOf("次") gives 2, so chars 0 to 2 take
            // the first colour and chars 2 to 5 take the second.
            hearBuffer.append(bean.confideHearNum).append("次聆听")
            val spanString = SpannableString(hearBuffer.toString())
            val hearNumSpan = ForegroundColorSpan(Color.parseColor("#666666"))
            spanString.setSpan(hearNumSpan, 0, hearBuffer.toString().indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val hearTextSpan = ForegroundColorSpan(Color.parseColor("#999999"))
            spanString.setSpan(hearTextSpan, hearBuffer.toString().indexOf("次"), hearBuffer.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            (findViewById<View>(R.id.tv_confideHearNum) as TextView).text = spanString

            // confideConnection is shown as text, empty when it is not a String. The colours are
            // only applied when the text contains "接".
            val connectText = bean.confideConnection as? String ?: ""
            val connecSpanString = SpannableString(connectText)
            val connecIndex = connectText.indexOf("接")
            if (connecIndex >= 0) {
                val connecNumSpan = ForegroundColorSpan(Color.parseColor("#666666"))
                // When 接 is the first character, the leading range would be empty, so that span is
                // set only for an index above 0. The part from 接 to the end always gets the second
                // colour.
                if (connecIndex > 0) connecSpanString.setSpan(connecNumSpan, 0, connecIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val connecTextSpan = ForegroundColorSpan(Color.parseColor("#999999"))
                connecSpanString.setSpan(connecTextSpan, connecIndex, connectText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            (findViewById<View>(R.id.tv_confideConnection) as TextView).text = connecSpanString

            //处理当前的接线状态
            (findViewById<View>(R.id.tv_confideLine) as TextView).text = HomeUtils.getLineStatusText(bean.confideLine)
            (findViewById<View>(R.id.tv_confideLine) as TextView).setBackgroundResource(HomeUtils.getLineStatusDrawable(bean.confideLine))


            // Tapping anywhere on the item passes the detail address with confidedId appended to
            // confideClick; with a null homeEvent the tap does nothing.
            this.setOnClickListener { homeEvent?.confideClick("https://h2.app.example/listen/detail/" + bean.confidedId) }
            (findViewById<View>(R.id.img_confidePlay) as ImageView).setOnClickListener {
                // The branch is chosen by voiceIsPlay at click time. A playing item asks the host
                // to pause by position; otherwise the host gets the voice, the icon and the
                // position.
                if(bean.voiceIsPlay) homeEvent?.confidePause(position)
                else homeEvent?.confidePlay(bean.confideVoice, bean.confidedIcon,position)
            }

        // The icon follows voiceIsPlay only here, so it switches only when initData is called
        // again after the flag changes.
        if(bean.voiceIsPlay){
            (findViewById<View>(R.id.img_confidePlay) as ImageView).setImageResource(R.drawable.home_icon_confide_pause)
        } else{
            (findViewById<View>(R.id.img_confidePlay) as ImageView).setImageResource(R.drawable.home_icon_confide_play)
        }


    }

    /**
     * Shows or hides the divider; HomeConfideView hides it on the last item only.
     */
    fun setLineVisible(visible: Int) {
        findViewById<View>(R.id.v_line).visibility = visible
    }

    /**
     * Replaces the params with a 105dp height and a 15dp top margin for the last item. Nothing
     * restores the 123dp height, which is why HomeConfideView removes this view before it appends
     * new items.
     */
    fun setLayoutHeight(){
        val layParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(105f))
        layParams.setMargins(0, RxImageTool.dp2px(15f), 0, 0)
        layoutParams = layParams
    }

    /**
     * Keeps the 123dp height but sets the top margin to 0, for the first item. When one item is
     * both first and last, setLayoutHeight runs after this and wins.
     */
    fun setTopMargin(){
        val layParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(123f))
        layParams.setMargins(0, 0, 0, 0)
        layoutParams = layParams
    }



}
