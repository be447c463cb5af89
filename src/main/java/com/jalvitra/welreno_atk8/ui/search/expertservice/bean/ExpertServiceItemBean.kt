/*
 * Holds one expert-service search result: doctor identity, product text, price, sales and rating
 * figures, location, tags, share data and two URL strings.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.bean

import com.jalvitra.welreno_atk8.data.ResponseStruct

data class ExpertServiceItemBean(
        val doctorUid: Int?,
        val doctorId: Int?,
        val productName: String?,
        val productDesc: String?,
        val saleoutAmount: Int?,
        val productPrice: Float?,
        val feedbackRate: String?,
        val doctorHead: String?,
        val province: String?,
        val profesBack: String?,
        val city: String?,
        val serviceFee: Int?,
        val doctorName: String?,
        val shareData: ResponseStruct.ShareData?,
        val tags: List<String>?,
        val zixunOrderNum: Float?,
        val share: ShareBean?,
        val isHiddenXcx: String?,
        val isOnline: Int?,
        val mUrl: String?,
        val hUrl: String?
) {
    /**
     * Numbers start at zero and strings at empty here, while shareData, tags, share, mUrl and hUrl
     * stay null.
     */
    constructor() : this(0, 0, "", "", 0, 0f, "", "", "", "", "", 0, "", null, null, 0f, null, "", 0, null, null)

    companion object {

        // All four fields are var, so they can be changed after construction, unlike the outer
        // bean's read-only ones.
        data class ShareBean(var title: String?,
                             var cover: String?,
                             var desc: String?,
                             var shareUrl: String?)

    }
}
