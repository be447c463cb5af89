/*
 * Renders a home page block of up to four titled tabs, each paging through a grid of up to four
 * expert cards. The init block computes card and pager sizes from the screen width, and setData
 * rebuilds titles, tabs and pages from the list. It then wires the ViewPager and the tab layout so
 * that selecting either one moves the other. After each selection, changeTextSize enlarges the
 * selected tab title. viewpagerHeight is shared state: setData resets it and createView may raise
 * it before the pager height is applied.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.app.Activity
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.adapter.ViewPagerAdapter
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerExpertBean
import com.jalvitra.welreno_atk8.ui.homepager.bean.TabEntity
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.welreno.ydlcommon.utils.tools.RxImageTool
import kotlinx.android.synthetic.main.item_homepager_expert_view.view.*

class HomePageExpertItemView(var mActivity:Activity, var event: IHomePagerEvent) :FrameLayout(mActivity){

    // Tab titles, capped at four and rebuilt on every setData call.
    var titleList=ArrayList<String>()
    // One FrameLayout page per tab, filled by createView and handed to the adapter.
    var viewList=ArrayList<FrameLayout>()
    var adapter:ViewPagerAdapter?=null

    var expertViewWidth=0
    var expertViewHeight=0
    var viewpagerHeight=0

    init {
        View.inflate(mActivity,R.layout.item_homepager_expert_view,this)
        //设置布局全屏
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = params
        visibility = View.VISIBLE

        // Half of the screen width left after subtracting 54dp of margins and gaps. For example,
        // with a 1080px screen at density 3, (1080 - 138 - 24) / 2 = 459px.
        expertViewWidth=(ScreenUtil.screenWidth - RxImageTool.dp2px(46f) - RxImageTool.dp2px(8f)) / 2
        // Keeps a 160:185 card ratio, so 459 * 185 / 160 = 530 after integer truncation.
        expertViewHeight=expertViewWidth * 185 / 160
        // Single-row pager height, which createView raises when any page needs a second row.
        viewpagerHeight=expertViewHeight+RxImageTool.dp2px(3f)

        tv_more.setOnClickListener {
            event.viewMoreClick(IHomePagerEvent.TYPE_MORE_EXPERT)
        }

    }

    fun setData(list:MutableList<HomepagerBodyBean>){
        // An empty list hides the whole block and leaves the previous pages untouched.
        if (list.isEmpty()){
            visibility=View.GONE
            return
        }
        visibility=View.VISIBLE

        titleList.clear()
        // Reset before createView runs, so a two-row height from an earlier call does not stick.
        viewpagerHeight=expertViewHeight+RxImageTool.dp2px(3f)
        // Removes pages from the end, detaching each page's cards so the old views are released.
        while (viewList.size>0){
            viewList[viewList.size-1].removeAllViews()
            viewList.removeAt(viewList.size-1)
        }
        for (i in list.indices){
            if (i>3)break
            titleList.add(list[i].title)
        }
        for (i in list.indices){
            if (i>3)break
            // Rebuilds the tab data from the complete titleList, which the previous loop has
            // already filled.
            createTabLayout()
            createView(list[i].bodyData)
        }
        adapter=ViewPagerAdapter(viewList)
        view_pager.adapter=adapter
        // Keeps every page alive, so cards are not destroyed and re-inflated while swiping.
        view_pager.offscreenPageLimit=viewList.size
        view_pager.currentItem=0
        tab_layout.currentTab=0

        // Uses the height set by createView. Two rows at density 3 give 2 * 530 + 42 = 1102px.
        var viewPagerParams=LayoutParams(LayoutParams.MATCH_PARENT, viewpagerHeight)
        viewPagerParams.leftMargin= RxImageTool.dp2px(20f)
        viewPagerParams.rightMargin= RxImageTool.dp2px(20f)
        viewPagerParams.topMargin= RxImageTool.dp2px(120f)
        viewPagerParams.bottomMargin= RxImageTool.dp2px(24f)
        view_pager.layoutParams=viewPagerParams
        // Without this, each setData call would stack another listener on the same pager.
        view_pager.clearOnPageChangeListeners()
        view_pager.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The guards skip redundant updates and stop the pager and tabs from bouncing
                // selection back and forth.
                if(tab_layout.currentTab!=position&&position<=titleList.size-1){
                    tab_layout.currentTab=position
                }
               // Posted so the resize runs after the tab layout has processed the current changes.
               tab_layout.post {
                    changeTextSize(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        tab_layout.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                if (view_pager.currentItem!=position){
                    view_pager.currentItem=position
                }
                tab_layout.post {
                    changeTextSize(position)
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })
        // Highlights the first tab to match currentTab = 0 above.
        tab_layout.post {
            changeTextSize(0)
        }
    }

    /**
     * loop标签更改字体大小
    **/
    internal fun changeTextSize(index:Int){
        for(i in 0 until tab_layout.tabCount){
            if (index==i){
                // getDimension already returns pixels, so the PX unit prevents scaling the size a
                // second time.
                tab_layout.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.resources.getDimension(R.dimen.homepage_title_select))
            }else{
                tab_layout.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.resources.getDimension(R.dimen.homepage_title_unselect))
            }
        }
    }

    /**
     * 创建导师浏览页面（每页最多四个）
     */
    private fun createView(bodyData: MutableList<HomepagerExpertBean>?) {
        var frameLayout=FrameLayout(mActivity)
        var params=FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT)
        frameLayout.layoutParams=params
        frameLayout.setPadding(RxImageTool.dp2px(1.5f),0,RxImageTool.dp2px(3f),0)
        // A null bodyData throws here. Indices 0 and 1 form the top row, and 2 and 3 form the
        // bottom row.
        for (i in bodyData!!.indices){
            if (i>3)break
            var tempView=ExpertInfoView(mActivity,event)

            var expertViewParams=FrameLayout.LayoutParams(expertViewWidth,expertViewHeight)
            when {
                // Odd indices go to the right column, one card width plus a 10dp gap from the
                // left.
                i==1||i==3 -> expertViewParams.leftMargin= expertViewWidth+ RxImageTool.dp2px(10f)
                else -> expertViewParams.leftMargin= RxImageTool.dp2px(2f)
            }
            expertViewParams.bottomMargin= RxImageTool.dp2px(3f)
            if (i>1){
                expertViewParams.topMargin=expertViewHeight+ RxImageTool.dp2px(8f)
                // Any page with a third card switches the pager to two-row height.
                viewpagerHeight=2*expertViewHeight+ RxImageTool.dp2px(14f)
            }
            tempView.layoutParams=expertViewParams
            tempView.setExpertInfoData(bodyData[i])
            frameLayout.addView(tempView)
        }
        viewList.add(frameLayout)
    }

    /**
     * 设置标签的标题
     */
    private fun createTabLayout() {
        var mTabList= ArrayList<CustomTabEntity>()
        for (i in titleList.indices){
            // Titles only, with zero icon values.
            mTabList.add(TabEntity(titleList[i],0,0))
        }
        tab_layout.setTabData(mTabList)
    }


}
