/*
 * Records a "Filtrate" tracking event by reusing one shared JSONObject, whose "filtrate_second"
 * entry each call overwrites before sending.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.util

import com.welreno.ydlcommon.tool.BuryPointUtils

import org.json.JSONObject

class ExpertServiceBuryPointUtils {
    companion object {
        var props: JSONObject = JSONObject()

        fun statistics(value: String) {
            props.put("filtrate_second",value)
            BuryPointUtils.buryPoint("Filtrate",props)
        }
    }
}
