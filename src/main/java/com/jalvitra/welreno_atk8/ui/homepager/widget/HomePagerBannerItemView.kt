/*
 * Shows a banner carousel of up to five images taken from a home-page data bean and reports taps
 * on them. setData copies the bannerImageUrl values of the first five body entries into imageList,
 * gives them to the Banner along with a Glide loader and a click listener, and then starts it.
 * bannerImageClick maps a tapped position back to the body entry at the same index. Because images
 * are collected in body order, banner position i corresponds to body element i.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.welreno.ydlcommon.view.banner.Banner
import com.welreno.ydlcommon.view.banner.GlideImageLoader
import com.welreno.ydlcommon.view.banner.listener.OnBannerListener

class HomePagerBannerItemView : FrameLayout {
    var event: IHomePagerEvent

    private  var imageList: ArrayList<String>? = null
    constructor(activity: Activity, event: IHomePagerEvent) : super(activity) {
        this.event = event
        View.inflate(activity, R.layout.item_home_pager_banner_view, this)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.layoutParams = params
    }

    fun setData(data: HomePagerDataBean) {
        // A null or empty body returns early and leaves the previously configured banner
        // unchanged.
        if (data.body == null || data.body!!.isEmpty()) {
            return
        }
        // The list is created once, then reused and cleared on each later call.
        if(imageList == null){
            imageList = ArrayList()
        }

        imageList!!.clear()
        var index = 0
        for(bodBean in data.body!!){
            // Indices 0 to 4 are copied, so at most five images are shown.
            if(index > 4){
                break
            }
            // The !! makes this throw NullPointerException when an entry's bannerImageUrl is null.
            imageList!!.add(bodBean.bannerImageUrl!!)
            index++
        }
        findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
                .setImages(imageList!!)
                .setOnBannerListener(OnBannerListener {
                    bannerImageClick(it, data)
                })
        findViewById<Banner>(R.id.banner).start()
    }

    fun bannerImageClick(position: Int, data: HomePagerDataBean) {
        // Position is below five and within the body's size, because each image came from the body
        // entry at the same index.
        val dataList = data.body as ArrayList<HomepagerBodyBean>
        event.bannerClick(dataList[position].bannerLinkUrl,position,dataList[position].bannerTitle)
    }
}
