/*
 * Immutable description of one Alipay purchase, bundled with its AliInfo settings.
 */
package com.welreno.ydlcommon.pay

data class AliPayBean(val name: String, val description: String, val price: String, val orderName: String, val aliInfo: AliInfo) {

}
