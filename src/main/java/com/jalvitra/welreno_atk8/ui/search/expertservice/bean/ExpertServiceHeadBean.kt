/*
 * Holds the expert-service search head: categories, reorder options, a filters object and regions,
 * each region nesting its own sub-entries; every field may be null.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.bean

data class ExpertServiceHeadBean (
        var cates: ArrayList<CateItem>?,
        var reorder: ArrayList<ReorderItem>?,
        var filters: ExpertServiceHeadFiltersBean?,
        var region: ArrayList<RegionItem>?
){
    /**
     * Item types are nested in the companion, so outside code names them through Companion or an
     * import.
     */
    companion object {

        data class CateItem (
                val cate_name: String?,
                val cate_id: Int?
        )

        data class ReorderItem (
                val value: String?,
                val key: String?
        )

        data class RegionItem (
                val value: String?,
                val key: String?,
                var sub: ArrayList<SubItem>?
        )

        data class SubItem (
                val value: String?,
                val key: String?
        )
    }

}
