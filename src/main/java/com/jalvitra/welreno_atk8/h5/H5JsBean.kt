/*
 * Holds a command sent by page scripts: a cmd with an id, an action name and a Params block, plus
 * a URL. Params has fields for the values that different actions carry, and its nested Share holds
 * sharing details. All classes are Serializable. Because they are inner classes, each one also
 * keeps and serializes a reference to the object that contains it.
 */
package com.jalvitra.welreno_atk8.h5

import java.io.Serializable

class H5JsBean : Serializable {

    var cmd: H5JsCmd? = null
    /**
     * Defaults to an empty string rather than null.
     */
    var url = ""

    inner class H5JsCmd : Serializable {
        /**
         * id : 1
         * action_name : login
         */

        var id: Int = 0
        var action_name: String? = null
        var params: Params? = null

        inner class Params : Serializable {

            var title: String? = null
            var url: String? = null
            var doc_url: String? = null
            var id: Int = 0
            /**
             * This is nullable, unlike the other integer ids that default to 0, so a missing value
             * can be told apart from zero.
             */
            var course_id: Int? = null
            var doctor_id: Int = 0
            var schedule_time: String? = null
            var schedule_id: String? = null
            var orderid: String? = null
            var money: String? = null
            var tel: String? = null
            var weixin: String? = null
            var succ: String? = null
            var phoneNumber: String? = null
            var toUid: String? = null
            var section_id: Int = 0
            var payId: String? = null
            var product_id: String? = null
            var cover: String? = null
            var dsmId: Int = 0
            var category: Int = 0
            var post_id: Int = 0
            var user_url: String? = null
            var reply_id: Int = 0
            var tid: Int = 0
            var search_name: String? = null
            var intercept: Boolean = false
            var share_url: String? = null
                /**
                 * The setter is private, so code outside this class can only read this field.
                 */
                private set
            var share: Share? = null

            inner class Share : Serializable {
                var title: String? = null
                var desc: String? = null
                var share_url: String? = null
                var cover: String? = null
            }
        }
    }
}
