/*
 * Subclasses fix type; the base discards payId, so each subclass stores its own.
 */
package com.welreno.ydlcommon.http.params

/**
 * 支付参数，type 为支付方式
 */
open class PayParam(payId: String, val type: String) {
    data class WxPayParam(val payId: String) : PayParam(payId, "wxapp")
    data class AliPayParam(val payId: String) : PayParam(payId, "aliapp")

}
