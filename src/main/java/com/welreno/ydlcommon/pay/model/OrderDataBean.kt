/*
 * A mutable holder for order data: the user id, the chosen doctor, that doctor's service specs and
 * types, the product, two URL fields and the contact fields entered by the user. Every field has a
 * default, so an empty instance can be built and filled through setters.
 */
package com.welreno.ydlcommon.pay.model

/**
 * 订单填写信息
 */
class OrderDataBean {
    /**
     * Reference fields start null and numeric fields start at zero until they are assigned.
     */
    var uid: String? = null

    var doctorInfo: DoctorInfoBean? = null

    var services: ServicesBean? = null

    var product: ProductBean? = null

    var EmptyTs: Boolean = false

    var contract_url: String? = null

    var time_plan_url: String? = null
    var oName: String? = null
    var oCity: String? = null
    var oPhone: String? = null
    var oContent: String? = null
    var age: String? = null

    class DoctorInfoBean {
        var uid: Int = 0
        var id: Int = 0
        var name: String? = null
        var head: String? = null
        var doctorMark: String? = null
    }

    class ServicesBean {
        /**
         * Maps a string key to a spec pairing its spec_id with a price, which is kept as text
         * rather than a number.
         */
        var specs: Map<String, SpecBean>? = null
        var types: List<TypesBean>? = null
        var long: List<String>? = null

        class SpecBean {
            var spec_id: Int = 0
            var price: String? = null
        }

        class TypesBean {
            var id: String? = null
            var value: String? = null
        }
    }

    class ProductBean {
        var id: Long = 0
        var uid: Int = 0
        var name: String? = null
        /**
         * Both prices are strings, so any arithmetic needs parsing first.
         */
        var origin_price: String? = null
        var product_price: String? = null
        var is_package: Int = 0
        var package_num: Int = 0
        var status: Int = 0
        var is_delete: Int = 0
    }
}
