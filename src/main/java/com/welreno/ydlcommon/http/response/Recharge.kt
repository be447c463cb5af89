/*
 * Response to a recharge: its id paired with the AliInfo payment data.
 */
package com.welreno.ydlcommon.http.response

import com.welreno.ydlcommon.pay.AliInfo

data class Recharge(
        val rechargeId: String,
        val aliInfo: AliInfo
)
