/*
 * Wraps a payId as a data class, so equality compares payId.
 */
package com.welreno.ydlcommon.http.params

data class BalancePayParam(val payId: String)
