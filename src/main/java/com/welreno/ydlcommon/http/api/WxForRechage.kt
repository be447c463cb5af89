/*
 * Carries WeChat pay parameters for a recharge, in a type separate from PayDate.Option.
 */
package com.welreno.ydlcommon.http.api

/**
 * @ Description: 微信充值的支付参数
 */
class WxForRechage {
    var option: WxOption? = null

    /**
     * All fields start null.
     */
    class WxOption {
        var appid: String? = null
        var timestamp: String? = null
        var noncestr: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var sign: String? = null
    }

}
