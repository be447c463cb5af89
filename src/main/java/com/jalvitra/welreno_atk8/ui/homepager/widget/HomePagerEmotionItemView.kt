/*
 * Shows up to eight emotion categories as coloured cards, four per page, in a ViewPager inflated
 * from item_emotion_view, with a row of indicator dots below it. The constructor fixes the card
 * size from the screen width and positions the pager and the dot row. setData tears down the
 * previous pages, builds one page for up to four items or two for more, creates each card and dot,
 * and binds each item's name and click handler. A single PagerAdapter serves the pages in
 * partentViewCacheList, and the page-change listener registered with it marks the dot of the page
 * being shown.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.app.Activity
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.welreno.ydlcommon.utils.ScreenUtil
import com.welreno.ydlcommon.utils.tools.RxImageTool
import kotlinx.android.synthetic.main.item_emotion_view.view.*

class HomePagerEmotionItemView(var activity: Activity, var event: IHomePagerEvent) :FrameLayout(activity){
    // Number of pages built by the last setData call, one or two.
    private var count: Int = 0
    // Card text views in item order, so entry i belongs to list item i.
    private var contentViewList = ArrayList<TextView>()
    // Pages handed out by the adapter; page 0 holds items 0–3 and page 1 holds items 4–7.
    private var partentViewCacheList = ArrayList<FrameLayout>()
    // One indicator dot per page, in page order.
    private var indicatorViewList = ArrayList<View>()
    private var indicatorSelected = 0
    private var indicatorUnelected = 0
    private var adapter:PagerAdapter? = null
    var margin:Int = 0
    var emotionWidth:Int = 0
    var emotionHeight:Int = 0
    init {
        indicatorSelected = R.drawable.home_pager_indicator_selected_bakground
        indicatorUnelected = R.drawable.home_pager_indicator_unselected_bakground
        View.inflate(activity,R.layout.item_emotion_view,this)
        val lp = ViewGroup.LayoutParams(-1,-2)
        layoutParams = lp
        setBackgroundDrawable(ContextCompat.getDrawable(activity,R.drawable.home_pager_emotion_item_bakground))

        //条目可用宽度
        val emotionWidthV = ScreenUtil.screenWidth - RxImageTool.dp2px(30F)
        // Four cards and three 8 dp gaps share the width, and the height is three quarters of the
        // card width; with 990 px available and 24 px gaps, each card is (990 − 72) / 4 = 229 px
        // wide and 171 px tall.
        margin = RxImageTool.dp2px(8F)
        emotionWidth = (emotionWidthV - margin * 3)/4
        emotionHeight = (0.75 * emotionWidth).toInt()
        //viewpager
        val viewPagerLayoutParams = FrameLayout.LayoutParams(-1,emotionHeight + RxImageTool.dp2px(5F))
        viewPagerLayoutParams.topMargin = RxImageTool.dp2px(20F)
        viewPagerLayoutParams.leftMargin = RxImageTool.dp2px(15F)
        viewPagerLayoutParams.bottomMargin = RxImageTool.dp2px(27F)
        viewPagerLayoutParams.rightMargin = RxImageTool.dp2px(13F)
        viewpager.layoutParams = viewPagerLayoutParams

        //indicator
        val indicatorLayoutParams = FrameLayout.LayoutParams(-1,RxImageTool.dp2px(3F))
        indicatorLayoutParams.gravity = Gravity.BOTTOM
        indicatorLayoutParams.bottomMargin = RxImageTool.dp2px(12F)
        ll_indicator.layoutParams = indicatorLayoutParams
        ll_indicator.gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setData(list: List<HomepagerBodyBean>){
        if (list.isEmpty()){
            visibility = View.GONE
        }else{
            visibility = View.VISIBLE
            // Five or more items need a second page.
            if (list.size>4){
                count = 2
            }else{
                count = 1
            }
            contentViewList.clear()
            indicatorViewList.clear()
            ll_indicator.removeAllViews()
            // Each old page is emptied before it is dropped, so its cards are detached; the loop
            // below then finds an empty cache and builds count new pages and dots.
            while (partentViewCacheList.size>0){
                partentViewCacheList[partentViewCacheList.size - 1].removeAllViews()
                partentViewCacheList.removeAt(partentViewCacheList.size - 1)
            }
            for (i in 0..(count - 1)){
                if (i > partentViewCacheList.size - 1){
                    createPartentView()
                    createIndicator(i)
                }
            }
            // contentViewList was cleared above, so every index creates a new card. Items beyond
            // the eighth are dropped; page 1 exists whenever index 4 is reached, because count is
            // 2 for more than four items.
            for (index in list.indices){
                if (index > 7) break
                if (index > contentViewList.size - 1){
                    if (index <=3 ){
                        createEmotionview(index,0,list[index])
                    }else{
                        createEmotionview(index,1,list[index])
                    }
                }

                setDataOnUi(list[index],contentViewList[index])


            }
            // The adapter and page listener are set up only on the first call, so later calls add
            // no second listener; the adapter reads partentViewCacheList when asked and so serves
            // the rebuilt pages.
            if (adapter == null){
                adapter = object : PagerAdapter() {
                    // instantiateItem returns the page view itself, so the view and its key are
                    // the same object.
                    override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
                        return view == `object`
                    }

                    override fun getCount(): Int {
                        return partentViewCacheList.size
                    }

                    override fun instantiateItem(container: ViewGroup, position: Int): Any {
                        container.addView(partentViewCacheList[position])
                        return partentViewCacheList[position]
                    }

                    override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
                        container?.removeView(`object` as View)
                    }
                }
                viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        changeSelectedStatus(position)
                    }
                })
            }
            // With at most two pages, a limit of one keeps both pages attached while swiping.
            viewpager.offscreenPageLimit = 1
            viewpager.isFocusable = true
            // Assigning the adapter again makes the pager reload the rebuilt pages.
            viewpager.adapter = adapter
        }
    }

    private fun createPartentView() {
        val framelayout = FrameLayout(activity)
        framelayout.layoutParams = FrameLayout.LayoutParams(-1,emotionHeight + RxImageTool.dp2px(5F))
        partentViewCacheList.add(framelayout)
    }

    private fun createEmotionview(position: Int,pagerIndex:Int,bena:HomepagerBodyBean) {
        val cardView = CardView(activity)
        val cardParams = FrameLayout.LayoutParams(emotionWidth, emotionHeight)
        cardView.setCardElevation(RxImageTool.dp2px(1F).toFloat())
        cardView.setRadius(RxImageTool.dp2px(6F).toFloat())
        val textView = TextView(activity)
        val parmas = FrameLayout.LayoutParams(emotionWidth, emotionHeight)
        textView.layoutParams = parmas
        // Slot s = position mod 4 sits at (card width + gap) × s, so with the numbers above
        // position 6 lands at 253 × 2 = 506 px; the first slot of each page uses 1 dp instead of
        // 0.
        if (pagerIndex == 0) {
            if (position == 0){
                cardParams.leftMargin = RxImageTool.dp2px(1F)
            }else{
                cardParams.leftMargin = (emotionWidth + margin) * position
            }
        }else{
            if (position == 4){
                cardParams.leftMargin = RxImageTool.dp2px(1F)
            }else{
                cardParams.leftMargin = (emotionWidth + margin) * (position - 4)
            }
        }
        if (position == 3 || position == 7){
            cardParams.rightMargin = RxImageTool.dp2px(1F)
        }
        cardParams.bottomMargin = RxImageTool.dp2px(3F)
        cardView.layoutParams = cardParams

        // The slot within the page picks one of four backgrounds, so positions 0 and 4 look alike,
        // as do 1 and 5, and so on.
        if (position == 0 || position == 4){
            textView.setBackgroundResource(R.drawable.emotion_background_one)
        }
        if (position == 1 || position == 5){
            textView.setBackgroundResource(R.drawable.emotion_background_two)
        }
        if (position == 2 || position == 6){
            textView.setBackgroundResource(R.drawable.emotion_background_three)
        }
        if (position == 3 || position == 7){
            textView.setBackgroundResource(R.drawable.emotion_background_four)
        }
        textView.gravity = Gravity.CENTER_HORIZONTAL

        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        textView.setTextColor(ContextCompat.getColor(activity,R.color.color_3D3D3D))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13F)
        textView.setPadding(0,RxImageTool.dp2px(20F),0,0)
        cardView.addView(textView)
        contentViewList.add(textView)
        partentViewCacheList[pagerIndex].addView(cardView)
    }

    private fun createIndicator(index: Int) {
        val imageview = ImageView(activity)
        val parms = LinearLayout.LayoutParams(-2,-2)
        parms.leftMargin = RxImageTool.dp2px(3F)
        parms.rightMargin = RxImageTool.dp2px(3F)
        imageview.layoutParams = parms
        // The first dot starts selected to match the pager's first page.
        if (index == 0){
            imageview.setImageResource(indicatorSelected)
        }else{
            imageview.setImageResource(indicatorUnelected)
        }
        indicatorViewList.add(imageview)
        ll_indicator.addView(imageview)
    }


    private fun changeSelectedStatus(selectPosition: Int) {

        // Returns early when there are no dots; otherwise the dot whose index equals the shown
        // page gets the selected drawable and every other dot the unselected one.
        if (indicatorViewList.size == 0 || indicatorViewList.size < selectPosition - 1) return
            for (index in indicatorViewList.indices){
                if (index == selectPosition){
                    (indicatorViewList[index] as ImageView).setImageResource(indicatorSelected)
                }else{
                    (indicatorViewList[index] as ImageView).setImageResource(indicatorUnelected)
                }
            }

    }

    private fun setDataOnUi(homepagerBodyBean: HomepagerBodyBean, textView: TextView) {
        textView.text = homepagerBodyBean.emotionCategoryName
        // Each bind replaces the listener, so a tap reports the link of the item last bound to
        // this card.
        textView.setOnClickListener {
            event.emotionClick(homepagerBodyBean.emotionCategoryLinkUrl)
        }
    }

}
