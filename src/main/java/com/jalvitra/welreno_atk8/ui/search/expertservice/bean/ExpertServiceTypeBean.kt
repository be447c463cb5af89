/*
 * Pairs a search type string with its ExpertServiceDataBean payload.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.bean

data class ExpertServiceTypeBean(
        val searchType: String,
        val data: ExpertServiceDataBean
)
