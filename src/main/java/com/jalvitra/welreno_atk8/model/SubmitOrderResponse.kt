package com.jalvitra.welreno_atk8.model

class SubmitOrderResponse {
    /**
     * money : 订单总金额
     * doctor_uid : 咨询的心理师id
     * toUid : 接收钱钱的心理师
     * payId : 微信或支付宝预支付订单id
     */
    var succ: String? = null
    var orderId: String? = null
    var money: String? = null
    /**
     * Both uids default to 0 when the response leaves them out.
     */
    var doctor_uid: Int = 0
    var toUid: Int = 0
    var payId: String? = null
}
