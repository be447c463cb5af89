package com.welreno.ydlcommon.pay

/**
 * 类描述：微信支付状态
 */
data class WXPayEvent(val status: PayStatus) {}
