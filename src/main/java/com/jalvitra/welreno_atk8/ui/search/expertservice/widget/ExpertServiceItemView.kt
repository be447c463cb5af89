/*
 * Builds a list row for one expert service product, using the same layout as the expert row. Here
 * the bean's product fields fill the slots: productName goes in the service name, productDesc in
 * the title line, productPrice in the fee and saleoutAmount in the consult count. The chat button
 * calls privateChat and a tap on the row calls toDetail, both with the bean bound last.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceItemBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.event.IExpertServiceEvent
import com.welreno.ydlcommon.GlideApp

import kotlinx.android.synthetic.main.item_expert_service_view_new.view.*

class ExpertServiceItemView(var mContext: Context,var event: IExpertServiceEvent) : RelativeLayout(mContext) {
    init {
        View.inflate(mContext, R.layout.item_expert_service_view_new, this)
        layoutParams = (ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // Each call overwrites every field and listener. saleoutAmount is shown through toString
    // without null handling, and tags must be non-null, or the !! throws.
    fun setData(bean: ExpertServiceItemBean) {

        //专家头像
        GlideApp.with(this.context).load(bean.doctorHead).placeholder(R.drawable.avatar_def_circle).into(list_item_expert_img)

        //服务名字
        list_item_service_name.text = bean.productName
        // The service name view is made visible on every bind, so this row shows it whatever its
        // visibility in the shared layout.
        list_item_service_name.visibility = View.VISIBLE

        //老師名
        list_item_expert_name.text = bean.doctorName

        //地区
        list_item_expert_area.text = bean.province + "-" + bean.city

        //头衔
        list_item_consult_teacher_profes_tv.text = bean.productDesc

        //费用
        list_item_consult_price.text = bean.productPrice.toString()

        //已咨询
        list_item_expert_consult_count.text = bean.saleoutAmount.toString()

        //好评率
        list_item_expert_rate_count.text = bean.feedbackRate.toString()

        //TAG
        list_item_consult_flex_layout.setList(bean.tags!!)

        //虚线
        list_item_consult_line_dash.setLayerType(LAYER_TYPE_SOFTWARE,null)

        // The chat button gets its own listener, so its taps go to privateChat rather than to the
        // row's toDetail listener.
        list_item_expert_chat_btn.setOnClickListener {
            event.privateChat(bean)
        }

        //点击事件,跳转详情
        setOnClickListener{
            event.toDetail(bean)
        }
    }
}
