/*
 * Wraps a recharge order ID as a data class request parameter.
 */
package com.welreno.ydlcommon.http.params

data class WXRechargeIdParam(val rechargeId: String)
