/*
 * Carries every filter chosen on the expert service search, combining items from
 * ExpertServiceHeadBean and ExpertServiceHeadFiltersBean.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.bean

/**
 * Only searchWord has a default; every other field must be passed, though each may be null.
 */
data class ExpertServiceAllFiltersBean(
        var searchWord: String? = null,//筛选搜索关键字
        var categories: java.util.ArrayList<ExpertServiceHeadBean.Companion.CateItem>?,
        var reorder: ExpertServiceHeadBean.Companion.ReorderItem?,
        var region: ExpertServiceHeadBean.Companion.RegionItem?,
        var sub: ExpertServiceHeadBean.Companion.SubItem?,
        var showType: ExpertServiceHeadFiltersBean.Companion.ShowTypeItem?,
        var others: MutableList<ExpertServiceHeadFiltersBean.Companion.OtherItem>?,
        var enquiries: MutableList<ExpertServiceHeadFiltersBean.Companion.EnquiryItem>?,
        var ages: MutableList<ExpertServiceHeadFiltersBean.Companion.AgeItem>?
)
