/*
 * Frame view that inflates the banner layout and feeds its Banner widget from a TestHomeDataBean.
 * initData does its work only while isRefresh is false, then sets it true. An empty body hides the
 * view; otherwise it copies the body into mDataList, hands the image URLs to Banner with a
 * GlideImageLoader and maps banner clicks back to bannerClick by index. setRefresh(false) allows
 * initData to run again, and startBanner and stopBanner switch Banner's autoplay on and off.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeBodyBean
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.welreno.tests.home.event.ITestHomeEvent
import com.welreno.ydlcommon.utils.tools.RxImageTool
import com.welreno.ydlcommon.view.banner.Banner
import com.welreno.ydlcommon.view.banner.GlideImageLoader
import com.welreno.ydlcommon.view.banner.listener.OnBannerListener

/**
 * 首页banner
 */
class TestHomeBannerView(context: Context?, testHomeEvent: ITestHomeEvent) : FrameLayout(context) {

    private var mDataList: MutableList<TestHomeBodyBean>? = null
    private var mDataBean: TestHomeDataBean? = null
    private var dp14: Int = 0
    private var dp4: Int = 0
    private var margin: Int = 0
    /**
     * Guard for initData; it stays true after one pass until setRefresh(false) is called.
     */
    private var isRefresh: Boolean? = false
    private var testHomeEvent: ITestHomeEvent? = testHomeEvent
    init {
        initView()
    }

    private fun initView() {
        // Full width, height wrapping the inflated content, applied to this view itself after
        // inflation.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.testhome_banner_view, this)
        layoutParams = params
        dp14 = RxImageTool.dip2px(14f)
        dp4 = RxImageTool.dip2px(4f)
        margin = RxImageTool.dip2px(2.5f)
    }

    fun setRefresh(isRefresh: Boolean) {
        this.isRefresh = isRefresh
    }

    fun initData(dataBean: TestHomeDataBean) {
        if (!isRefresh!!){
            // Set before the empty check, so even a call that hides the view uses up the pass
            // until setRefresh(false).
            isRefresh = true
            if (dataBean.body == null || dataBean.body!!.isEmpty()) {
                visibility = View.GONE
                return
            }
            mDataBean = dataBean
            visibility = View.VISIBLE
            if (mDataList == null)
                mDataList = mutableListOf()
            else mDataList?.clear()
            // mDataList is a separate list from dataBean.body, so click lookups use the items as
            // of this call.
            mDataList?.addAll(mDataBean?.body!!)


            // URLs are added in mDataList order, so Banner's index i refers to mDataList[i].
            var urlLists=ArrayList<String>()
            mDataList?.forEachIndexed { i, bodyBean ->
                urlLists.add(bodyBean.bannerImageUrl!!)
            }
            findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader(R.drawable.testhome_banner_nor))
                    //设置图片集合
                    .setImages(urlLists)
                    .start()
            findViewById<Banner>(R.id.banner).setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(it: Int) {
                    // The index Banner reports is used directly as a position in mDataList.
                    testHomeEvent!!.bannerClick(mDataList!![it].bannerLinkUrl,it,mDataList!![it].bannerName)
                }
            })



        }
    }

    fun startBanner(){
        // With no banner view found, start and stop do nothing.
        if(findViewById<Banner>(R.id.banner)!=null){
            findViewById<Banner>(R.id.banner).startAutoPlay()
        }
    }
    fun stopBanner(){
        if(findViewById<Banner>(R.id.banner)!=null){
            findViewById<Banner>(R.id.banner).stopAutoPlay()
        }
    }
}
