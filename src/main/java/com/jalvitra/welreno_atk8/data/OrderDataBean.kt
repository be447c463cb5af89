/*
 * Models an order's data as nested mutable beans for the product, the doctor's info and the chosen
 * services, next to contact fields and two URLs. Every field defaults to null, false or zero, so
 * an absent value reads as null or 0. The sample in the class comment shows the nested shape that
 * services takes.
 */
package com.jalvitra.welreno_atk8.data

class OrderDataBean {


    /**
     * EmptyTs : false
     * uid : 56
     * product : {"id":6,"package_num":1,"name":"专题3【单次】","product_price":"100.00","is_package":2,"origin_price":"106.00","status":1,"uid":56,"is_delete":1}
     * oCity :
     * oContent : 想测试下
     * services : {"types":[{"id":"song","value":"我是很丧的"},{"id":"guiyuan","value":"我是很丧的"}],"long":["dan"],"specs":{"dan":{"spec_id":2,"price":"50.00"},"dui":{"spec_id":3,"price":"75.00"},"lian":{"spec_id":4,"price":"100.00"}}}
     */

    var EmptyTs: Boolean = false
    var uid: String? = null
    var product: ProductBean? = null
    var oCity: String? = null
    var oPhone: String? = null
    var oContent: String? = null
    var oName: String? = null
    var doctorInfo: DoctorInfoBean? = null
    var services: ServicesBean? = null
    var age: String? = null
    var contract_url: String? = null
    var time_plan_url:String ?=null

    class ProductBean {
        /**
         * id : 6
         * package_num : 1
         * name : 专题3【单次】
         * product_price : 100.00
         * is_package : 2
         * origin_price : 106.00
         * status : 1
         * uid : 56
         * is_delete : 1
         */

        var id: Long = 0L
        var package_num: Int = 0
        var name: String? = null
        /**
         * Prices are strings such as "100.00", so arithmetic on them needs a conversion first.
         */
        var product_price: String? = null
        var is_package: Int = 0
        var origin_price: String? = null
        var status: Int = 0
        var uid: Int = 0
        var is_delete: Int = 0
    }

    class DoctorInfoBean {
        /**
         * id : 1
         * uid : 41
         */

        var id: Int = 0
        var head: String? = null
        var uid: Int = 0
        var name: String? = null
        var doctorMark: String? = null
    }

    class ServicesBean {
        /**
         * In the sample, long holds ["dan"], and "dan" is also a key in specs.
         */
        var long: List<String>? = null
        var types: List<TypesBean>? = null
        /**
         * specs maps each key to its spec; in the sample, "dan" gives spec_id 2 and price "50.00",
         * and "lian" gives spec_id 4 and price "100.00".
         */
        var specs: Map<String, SpecBean>? = null

        class TypesBean {
            /**
             * id : song
             * value : 我是很丧的
             */
            var id: String? = null
            var value: String? = null
        }

        class SpecBean {
            /**
             * spec_id : 2
             * price : 50.00
             */
            var spec_id: Int = 0
            var price: String? = null
        }
    }
}
