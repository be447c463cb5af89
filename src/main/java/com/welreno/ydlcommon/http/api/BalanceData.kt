package com.welreno.ydlcommon.http.api

/**
 * @ Description: 加载个人中心余额信息
 */
class BalanceData {
    /**
     * Kept as text rather than a number; null until the response sets it.
     */
    var balance: String? = null // 余额
}
