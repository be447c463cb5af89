/*
 * Immutable holder for the Alipay partner, key, seller, notify and RSA-key settings.
 */
package com.welreno.ydlcommon.pay

data class AliInfo(val alipayPartner: String, val alipayKey: String, val alipaySellerEmail: String, val alipayNotifyUrl: String, val alirsakey: String) {

}
