/*
 * Holds the current filter selections, each starting at a default: category 0, empty enquiry,
 * region and sub, reorder key "default", and no conditions.
 */
package com.jalvitra.welreno_atk8.advice.model

class ServiceFilter{
    var category = 0
    var enquiry = ServiceHeadBean.Enquiry()
    var reorder = ServiceHeadBean.Reorder("default", "综合排序")
    var region = ServiceHeadBean.Region()
    var sub = ServiceHeadBean.Region.Sub()
    var conditions = arrayListOf<ServiceHeadBean.Condition>()

    // Joins the condition keys with "-", or null when there are none
    fun getFormattedConditionString(): String?{
        if(conditions.isEmpty()) return null
        val str = StringBuffer("")
        val conditionKeys = conditions.map { it.key }
        (1..conditionKeys.size).forEach {
            if (it != conditionKeys.size) {
                str.append(conditionKeys[it-1]).append("-")
            } else {
                str.append(conditionKeys[it-1])
            }
        }
        return str.toString()
    }
}
