/*
 * Shows a single advertising banner, sized once at construction. setData fills it from the first
 * list item, and a click reports that item's advertisingUrl.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.view.GlideRoundTransform
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.ScreenUtil
import com.welreno.ydlcommon.utils.tools.RxImageTool
import kotlinx.android.synthetic.main.item_homepager_ad_view.view.*

class HomePagerAdItemView(context: Context,var event:IHomePagerEvent) : LinearLayout(context) {

    init {
        this.visibility = View.VISIBLE
        this.orientation = LinearLayout.VERTICAL
        View.inflate(context, R.layout.item_homepager_ad_view,this)
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        this.layoutParams = params
        val adWidth = (ScreenUtil.screenWidth -  RxImageTool.dp2px(30f))
        // The banner spans the screen less 15dp on each side and keeps a 345:74 ratio. Multiplying
        // before dividing keeps integer precision: a width of 1035px gives 74 * 1035 / 345 =
        // 222px.
        val adHeight = 74 * adWidth / 345
        val adImageLayoutParams =  LinearLayout.LayoutParams(adWidth,adHeight)
        adImageLayoutParams.topMargin = RxImageTool.dp2px(20f)
        adImageLayoutParams.bottomMargin = RxImageTool.dp2px(20f)
        adImageLayoutParams.leftMargin = RxImageTool.dp2px(15f)
        adImageLayoutParams.rightMargin = RxImageTool.dp2px(15f)
        iv_ad.layoutParams = adImageLayoutParams
    }

    fun setData(list: List<HomepagerBodyBean>?) {
        // A null or empty list hides the banner. A non-empty list shows it again.
        if(list == null || list.isEmpty()){
            visibility = View.GONE
        }else{
            visibility = View.VISIBLE
            // Only list[0] is used; any further items are ignored. The image gets 6dp rounded
            // corners.
            GlideApp.with(context)
                    .load(list[0].advertisingImageUrl)
                    .transform(GlideRoundTransform(context, RxImageTool.dp2px(6f)))
                    .into(iv_ad)
            // Each call replaces the listener, so a click reports the URL from the latest list.
            iv_ad.setOnClickListener { event.advertiseClick(list[0].advertisingUrl) }
        }

    }

}
