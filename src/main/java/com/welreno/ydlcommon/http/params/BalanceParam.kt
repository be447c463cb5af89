package com.welreno.ydlcommon.http.params

/**
 * @ Description: 查询是否可以免给支付
 */
data class BalanceParam(val balance: Int)
