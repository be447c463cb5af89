/*
 * Groups four option lists for expert-service filters (show type, other, enquiry and age), each
 * entry pairing a display value with an Int key; lists and fields are mutable and nullable.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.bean

data class ExpertServiceHeadFiltersBean (
                var show_type: MutableList<ShowTypeItem>?,
                var other: MutableList<OtherItem>?,
                var enquiry: MutableList<EnquiryItem>?,
                var age: MutableList<AgeItem>?
){
    /**
     * The four item types share one shape yet stay separate types.
     */
    companion object {

        data class ShowTypeItem (
                var value: String?,
                var key: Int?
        )

        data class OtherItem (
                var value: String?,
                var key: Int?
        )

        data class EnquiryItem (
                var value: String?,
                var key: Int?
        )

        data class AgeItem (
                var value: String?,
                var key: Int?
        )
    }
}
