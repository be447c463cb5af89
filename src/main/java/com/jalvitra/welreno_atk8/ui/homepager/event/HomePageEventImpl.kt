/*
 * Turns home-page clicks into navigation for the held activity. Every link-bearing callback
 * forwards its URL and the activity to RouteUtils.routeUrl and ignores position and title.
 * testClick parses the id and opens the test detail screen. viewMoreClick branches on the type
 * codes defined in IHomePagerEvent.
 */
package com.jalvitra.welreno_atk8.ui.homepager.event

import android.app.Activity
import com.jalvitra.welreno_atk8.activity.MainActivity
import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity
import com.jalvitra.welreno_atk8.test.home.TestHomeActivity
import com.jalvitra.welreno_atk8.tool.RouteUtils
import com.welreno.ydlcommon.remind.ToastHelper

class HomePageEventImpl(private var activity: Activity) : IHomePagerEvent {
    override fun bannerClick(linkUrl: String?, position: Int, title: String?) {
        RouteUtils.routeUrl(linkUrl, activity)
    }

    override fun categoryClick(linkUrl: String?, position: Int, title: String?) {
        RouteUtils.routeUrl(linkUrl, activity)
    }

    override fun emotionClick(linkUrl: String?) {
        RouteUtils.routeUrl(linkUrl, activity)
    }

    override fun advertiseClick(linkUrl: String?) {
        RouteUtils.routeUrl(linkUrl, activity)
    }

    override fun courseClick(linkUrl: String?) {
        RouteUtils.routeUrl(linkUrl, activity)
    }

    override fun articleClick(linkUrl: String?) {
        RouteUtils.routeUrl(linkUrl, activity)
    }

    override fun testClick(id: String?) {
        // Both id!! and toInt() throw on bad input: a null id or a non-numeric one such as "abc"
        // crashes, while "42" opens detail 42.
        TestDetailActivity.start(activity, id!!.toInt())
    }

    override fun expertClick(linkUrl: String?) {
        RouteUtils.routeUrl(linkUrl, activity)
    }

    /**
     * A type matching none of the four codes falls through and does nothing.
     */
    override fun viewMoreClick(type: Int) {
        when (type) {
            IHomePagerEvent.TYPE_MORE_TEST -> {
                TestHomeActivity.start(activity)
            }

            IHomePagerEvent.TYPE_MORE_COURSE -> {
                // Course and expert only change MainActivity's pageNum, here 3 and at the expert
                // branch 1. On any other activity these two branches do nothing.
                if (activity is MainActivity) { //跳转到课程页面
                    (activity as MainActivity).pageNum = 3
                }
            }

            IHomePagerEvent.TYPE_MORE_EXPERT -> {   //专家列表
                if (activity is MainActivity) {
                    (activity as MainActivity).pageNum = 1
                }
            }

            IHomePagerEvent.TYPE_MORE_ARTICLE -> {
                // Article "more" only shows a toast with fixed text and navigates nowhere.
                ToastHelper.show("文章主页")
            }
        }
    }
}
