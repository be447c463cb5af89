/*
 * Each constant keeps its Chinese label in value for display.
 */
package com.welreno.ydlcommon.pay

/**
 * 类描述：支付视图的类型
 */
enum class PayType(val value: String) {
    SEND_THANKS("送感谢"),
    REDPACKET("红包"),
    TALK("电话倾诉"),
    RECHARGE("充值"),
    CONSULTATION("预约咨询"),
    COURSE("课程"),
}
