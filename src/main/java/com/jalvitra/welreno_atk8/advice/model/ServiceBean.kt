/*
 * Gson model of one service entry that pairs a Doc with a Prod. The SerializedName annotations map
 * snake_case JSON keys onto camelCase properties.
 */
package com.jalvitra.welreno_atk8.advice.model

import com.google.gson.annotations.SerializedName

class ServiceBean {
    var doc: Doc? = null
    var prod: Prod? = null
    class Prod{
        var id: String? = null
        var name: String? = null
        /**
         * Prices, counts and rates are all nullable strings, so callers must parse them and handle
         * null.
         */
        @SerializedName("product_price")
        var productPrice: String? = null
        @SerializedName("saleout_amount")
        var saleoutAmount: String? = null
        var uid: String? = null
    }
    class Doc{
        var city: String? = null
        @SerializedName("feedback_rate")
        var feedbackRate: String? = null
        var head: String? = null
        var name: String? = null
        var province: String? = null
        var uid: String? = null
        @SerializedName("zixun_order_num")
        var zixunOrderNum: String? = null
    }
}
