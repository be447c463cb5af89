/*
 * Holds one search keyword with its numeric id and URL string.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.bean

data class ExpertServiceKeyWordBean(
        val id: Int,
        val url: String,
        val keyword: String
)
