/*
 * Records only whether a payment succeeded; WXPayEvent wraps one.
 */
package com.welreno.ydlcommon.pay

data class PayStatus(val success: Boolean){}
