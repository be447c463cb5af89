/*
 * Holds the fields returned for a submitted order; money and succ stay unparsed strings.
 */
package com.welreno.ydlcommon.pay.model

class SubmitOrderResponse {
    var toUid: Int = 0
    var doctor_uid: Int = 0
    var orderId: String? = null
    var money: String? = null
    var payId: String? = null
    var succ: String? = null
}
