/*
 * Holds a payment result whose option carries the fields for calling the WeChat client; all start
 * null.
 */
package com.welreno.ydlcommon.http.api

/**
 * @ Description: 支付
 */
class PayDate {

    /**
     * 需要调起微信客户端进行支付时的参数
     */
    var option: Option? = null

    class Option {
        var appid: String? = null
        var timestamp: String? = null
        var noncestr: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var sign: String? = null
    }

}
