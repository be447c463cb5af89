/*
 * Response wrapping one WXOption, which holds app and partner ids, prepay id, nonce, timestamp and
 * sign, all as strings.
 */
package com.welreno.ydlcommon.http.response

data class WXPay(
        val option: WXOption
) {
    data class WXOption(
            val appid: String,
            val timestamp: String,
            val noncestr: String,
            val partnerid: String,
            val prepayid: String,
            val sign: String
    )
}
