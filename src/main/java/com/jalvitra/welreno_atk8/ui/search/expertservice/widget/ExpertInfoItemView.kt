/*
 * Builds a full-width list row for one expert and binds an ExpertServiceItemBean to it. The
 * constructor inflates item_expert_service_view_new into the view itself. setData then fills the
 * avatar, bold name, title, area, fee, consult count, rating and tags, and wires clicks to the
 * IExpertServiceEvent given at construction. The chat button sends the bean to privateChat, and a
 * tap anywhere else on the row sends it to toDetail.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.widget

import android.content.Context
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceItemBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.event.IExpertServiceEvent
import com.welreno.ydlcommon.GlideApp

import kotlinx.android.synthetic.main.item_expert_service_view_new.view.*

class ExpertInfoItemView(var mContext: Context,var event: IExpertServiceEvent) : RelativeLayout(mContext) {
    init {
        View.inflate(mContext, R.layout.item_expert_service_view_new, this)
        // The row fills its parent's width and wraps its content's height, so callers can add it
        // without supplying their own layout params.
        layoutParams = (ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // Each call rebinds every field and replaces both click listeners, so a reused row reflects
    // only the latest bean. zixunOrderNum is truncated to an integer, so 12.0 shows as 12, and
    // null shows an empty text. tags must be non-null, or the !! throws.
    fun setData(bean: ExpertServiceItemBean) {

        //专家头像
        GlideApp.with(this.context).load(bean.doctorHead).placeholder(R.drawable.avatar_def_circle).into(list_item_expert_img)

        //老師名
        list_item_expert_name.text = bean.doctorName

        //加粗
        val paint: TextPaint = list_item_expert_name.paint
        // Boldness is faked on the TextPaint rather than set through a typeface, and the size is
        // fixed at 16sp on every bind.
        paint.isFakeBoldText = true
        list_item_expert_name.textSize = 16f

        //头衔
        list_item_consult_teacher_profes_tv.text = bean.profesBack

        //地区
        list_item_expert_area.text = bean.province + "-" + bean.city

        //费用
        list_item_consult_price.text = bean.serviceFee.toString()

        //已咨询
        list_item_expert_consult_count.text = bean.zixunOrderNum?.toInt()?.toString() ?: ""

        //好评率
        list_item_expert_rate_count.text = bean.feedbackRate.toString()

        //TAG
        list_item_consult_flex_layout.setList(bean.tags!!)

        //虚线
        list_item_consult_line_dash.setLayerType(LAYER_TYPE_SOFTWARE,null)

        //咨询老师按钮
        list_item_expert_chat_btn.setOnClickListener {
            // The click lambdas capture this call's bean, so the event receives the bean that is
            // currently shown.
            event.privateChat(bean)
        }

        //点击事件
        setOnClickListener{
            event.toDetail(bean)
        }
    }
}
