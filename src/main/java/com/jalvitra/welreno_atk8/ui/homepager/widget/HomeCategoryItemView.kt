/*
 * A single category cell, a quarter of the screen width less two 9.5dp margins wide, inflated from
 * its layout and kept invisible until data arrives. initData loads the image with Glide and sets
 * the name, and a click on either one reports the bean's categoryLinkUrl through homeEvent.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.tools.RxImageTool

import kotlinx.android.synthetic.main.home_category_item_view.view.*

class HomeCategoryItemView(private val mContext: Context, private val homeEvent: IHomeEvent?) : RelativeLayout(mContext) {
    private var params: RelativeLayout.LayoutParams? = null
    private var dp9_5 = 0

    init {
        dp9_5 = RxImageTool.dp2px(9.5f)
        initView()
    }

    private fun initView() {
        gravity = Gravity.CENTER
        // INVISIBLE still takes up space, so an empty cell keeps its place in the row.
        visibility = View.INVISIBLE
        // For example, on a 1080px screen with dp9_5 at 28px, each cell is (1080 - 56) / 4 = 256px
        // wide.
        params = RelativeLayout.LayoutParams((ScreenUtil.screenWidth - dp9_5 * 2) / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = params
        View.inflate(mContext, R.layout.home_category_item_view, this)
    }

    fun initData(bean: HomepagerBodyBean?) {
        // A null bean gives a null URL here, so nothing is set; a part the bean lacks keeps
        // whatever an earlier call set.
        if (!bean?.categoryImageUrl.isNullOrEmpty()) {
            GlideApp.with(context).load(bean!!.categoryImageUrl).into(home_category_item_img)
            visibility = View.VISIBLE
            home_category_item_img.setOnClickListener { homeEvent?.categoryClick(bean!!.categoryLinkUrl) }
        }
        if (!bean?.categoryName.isNullOrEmpty()) {
            home_category_item_text.text = bean!!.categoryName
            visibility = View.VISIBLE
            home_category_item_text.setOnClickListener { homeEvent?.categoryClick(bean!!.categoryLinkUrl) }
        }
    }
}
