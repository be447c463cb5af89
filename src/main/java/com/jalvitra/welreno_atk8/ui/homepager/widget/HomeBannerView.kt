/*
 * Shows a horizontally paged banner carousel that hides itself when there are no banners and
 * otherwise fills the pager and moves it one page ahead every five seconds. initData compares the
 * new list with cacheList and only hands it to the adapter and resets the page when the banners
 * differ, then calls start. start runs a Timer whose background thread posts an empty message to
 * timeHandler, which advances the pager on the handler's thread. stop cancels the timer and drops
 * pending messages, and a later initData then starts a new timer.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.banner.HomeBannerAdapter
import com.jalvitra.welreno_atk8.ui.homepager.banner.HomeBannerTransformer
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.utils.tools.RxImageTool

import kotlinx.android.synthetic.main.home_banner_view.view.*

import java.util.Timer
import java.util.TimerTask

/**
 * Home Page HomeBannerView
 */

class HomeBannerView : FrameLayout {
    /**
     * Read only by the banner click listener; it stays null with the layout-inflation constructor,
     * so clicks then do nothing.
     */
    private var homeEvent: IHomeEvent? = null
    private var mHomeBannerAdapter: HomeBannerAdapter? = null
    /**
     * Copy of the last banner list given to the adapter, read by isChange; it is set in initView
     * so that isChange can dereference it.
     */
    private var cacheList: MutableList<HomepagerBodyBean>? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    private fun initView() {
        clipChildren = false
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Must run before initAdapter, because viewpager is looked up among the views this
        // inflation adds.
        View.inflate(context, R.layout.home_banner_view, this)
        initAdapter()
        cacheList = mutableListOf()
    }

    private fun initAdapter() {
        if (mHomeBannerAdapter == null) {
            mHomeBannerAdapter = HomeBannerAdapter(context, viewpager)
            viewpager.adapter = mHomeBannerAdapter
            // With clipChildren off here and on this view, pages may draw outside the pager's
            // bounds, and two pages on each side stay attached.
            viewpager.offscreenPageLimit = 2
            viewpager.pageMargin = RxImageTool.dip2px(10f)
            viewpager.clipChildren = false
            viewpager.setPageTransformer(true, HomeBannerTransformer())
            mHomeBannerAdapter?.setItemClickListener(object : HomeBannerAdapter.ItemClickListener {
                override fun onItemClick(index: Int, bean: HomepagerBodyBean) {
                    homeEvent?.bannerclick(bean.bannerLinkUrl)
                }
            })

        }
    }

    /**
     * 初始化banner数据
     */
    fun initData(dataBean: HomePagerDataBean?) {
        if (dataBean == null || dataBean.body.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            // With unchanged banners the adapter data and current page are kept; only
            // visibility and the timer are touched.
            if (!isChange(dataBean.body!!)) {
                visibility = View.VISIBLE
            } else {
                if (cacheList == null) {
                    cacheList = mutableListOf()
                }
                cacheList!!.clear()
                cacheList!!.addAll(dataBean.body!!)
                visibility = View.VISIBLE
                mHomeBannerAdapter?.updateData(dataBean.body)
                // Starts at a page ten times the list size, e.g. 3 banners give page 30, so there
                // are pages before the starting one.
                viewpager.currentItem = dataBean.body!!.size * 10
            }
            start()
        }
    }

    /**
     * 数据源是不是变了
     */
    private fun isChange(list: List<HomepagerBodyBean>): Boolean {
        // Compares the banners position by position; any changed field counts as a change.
        if (list.size != cacheList!!.size) return true
        // Only entries at the same position are compared, and the first difference returns true.
        for (i in list.indices) {
            if (TextUtils.isEmpty(list[i].bannerImageUrl)
                    && !TextUtils.isEmpty(cacheList!![i].bannerImageUrl)) {
                return true
            }
            if (!TextUtils.isEmpty(list[i].bannerImageUrl)
                    && TextUtils.isEmpty(cacheList!![i].bannerImageUrl)) {
                return true
            }
            // Also catches null against an empty string, which the two checks above treat as
            // equal, and changes to the other fields.
            if (list[i] != cacheList!![i]) {
                return true
            }
        }
        return false
    }

    /**
     * viewpager翻页的计时器
     */

    private var bannerTimer: Timer? = null

    private fun start() {
        // Repeated calls keep a single timer, so initData can call start on every refresh without
        // speeding up the paging.
        if (bannerTimer != null) return
        // A cancelled Timer cannot be scheduled again, so stop drops it and this creates a new
        // one.
        bannerTimer = Timer()
        bannerTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's own thread, so the page change is handed
                // to the handler instead of touching viewpager here.
                timeHandler.sendEmptyMessage(0)
            }
        }, 3000, 5000)
    }

    fun stop() {
        bannerTimer?.let {
            it.cancel()
        }
        bannerTimer = null
        timeHandler.let {
            // Removing queued messages keeps a tick that was already posted from advancing the
            // page after stop.
            it.removeCallbacksAndMessages(null)
        }

    }

    /**
     * Handler() binds to the looper of the thread that creates this view, so handleMessage runs
     * there.
     */
    private var timeHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            // Each tick moves one page forward; the message content is ignored.
            viewpager.currentItem = viewpager.currentItem + 1
        }
    }

}
