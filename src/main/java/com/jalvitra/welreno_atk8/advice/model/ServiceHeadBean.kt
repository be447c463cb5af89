/*
 * Gson model of the filter options. The enquiry, region and reorder lists stay null when the JSON
 * lacks them, while condition starts as an empty list.
 */
package com.jalvitra.welreno_atk8.advice.model

import com.google.gson.annotations.SerializedName

class ServiceHeadBean {
    var enquiry: ArrayList<Enquiry>? = null
    var region: ArrayList<Region>? = null
    var reorder: ArrayList<Reorder>? = null
    var condition = arrayListOf<Condition>()
    class Enquiry(var key: Int = 0, var value: String? = null)
    class Reorder(var key: String? = null, var value: String? = null)
    class Condition{
        var key: Int = 0
        var value: String? = null
    }
    class Region{
        var key: String? = null
        var value: String? = null

        constructor(key: String?, value: String?){
            this.key = key
            this.value = value
        }

        /**
         * Gson can use this no-arg constructor, so subList starts empty before the JSON "sub"
         * array fills it.
         */
        constructor()

        @SerializedName("sub")
        var subList = arrayListOf<Sub>()

        class Sub(var key: String? = null, var value: String? = null)
    }
}
