/*
 * Holds a created recharge order's ID; null until a value is set.
 */
package com.welreno.ydlcommon.http.api

/**
 * @ Description: 创建充值订单ID
 */
class Recharge {
    var rechargeId: String? = null
}
