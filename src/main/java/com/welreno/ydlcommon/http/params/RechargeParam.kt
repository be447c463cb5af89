package com.welreno.ydlcommon.http.params

/**
 * @ Description: 创建充值订单 获取订单ID
 */
data class RechargeParam(val money: String)
