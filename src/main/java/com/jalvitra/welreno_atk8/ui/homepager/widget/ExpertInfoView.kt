/*
 * Card that shows one expert: avatar, name with a gender icon, a styled counts line, and an online
 * badge. The init block inflates the layout and sets elevation and corner radius.
 * setExpertInfoData fills every view from the bean and wires the click, so calling it again
 * rebinds the same card.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.view.View

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerExpertBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.utils.HomePagerSectionUtils
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.tools.RxImageTool
import kotlinx.android.synthetic.main.view_expert_info.view.*

class ExpertInfoView(var mActivity: Activity, var event: IHomePagerEvent) : CardView(mActivity) {
    init {
        View.inflate(mActivity, R.layout.view_expert_info, this)
        this.cardElevation = RxImageTool.dp2px(1F).toFloat()
        this.radius = RxImageTool.dp2px(6F).toFloat()
    }

    fun setExpertInfoData(bean: HomepagerExpertBean) {
        GlideApp.with(mActivity).load(bean.expertHeadUrl).into(expert_header_image)
        tv_name.text = bean.expertName
        // Only the exact string "1" selects the male icon; any other value, including null, shows
        // the female icon. The icon goes in the right-hand compound drawable slot.
        if (TextUtils.equals("1", bean.expertGender)) {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, R.drawable.ico_male), null)
        } else {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, R.drawable.ico_female), null)
        }
        val expertConsultativeNum = bean.expertConsultativeNum
        val expertEvaluationRate = bean.expertEvaluationRate
        tv_info.text = "已聆听 $expertConsultativeNum · 好评率 $expertEvaluationRate"
        // Offsets come from the text as displayed. For count 12 and rate 98%, the string 已聆听 12 ·
        // 好评率 98% gives 3, 8, 12 and 16, so the second number range " 12 ·" also includes the dot.
        var infoText = tv_info.text.toString()
        HomePagerSectionUtils.expertInfoTextStyle(context, tv_info, infoText, infoText.indexOf("听") + 1, infoText.indexOf("·") + 1, infoText.indexOf("率") + 1, infoText.length)

        // Same "1"-only rule as gender: any other value gets the offline text, grey colour and
        // offline background.
        if (TextUtils.equals("1", bean.expertIsOnline)) {
            tv_status.text = "在线"
            tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            tv_status.background = ContextCompat.getDrawable(mActivity, R.drawable.home_pager_expert_status_bakground)
        } else {
            tv_status.text = "离线"
            tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color._9))
            tv_status.background = ContextCompat.getDrawable(mActivity, R.drawable.home_pager_expert_offline_status_bakground)
        }
        // The listener is replaced on each bind, so a click always opens the most recently bound
        // bean's expertHomeUrl.
        this.setOnClickListener { event.expertClick(bean.expertHomeUrl) }
    }
}
