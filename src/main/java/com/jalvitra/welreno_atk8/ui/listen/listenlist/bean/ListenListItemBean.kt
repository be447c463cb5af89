/*
 * One listener entry made of nullable strings, a mutable voiceSelect flag and optional share
 * details, all Serializable.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.bean

import java.io.Serializable

data class ListenListItemBean (
        val id: String?,
        val real_name: String?,
        val head: String?,
        val desc: String?,
        val tags: String?,
        val listen_nums: String?,
        val status: String?,
        val voice_url: String?,
        var voiceSelect: Boolean,
        val uid: String?,
        val gender: String?,
        val online: String?,
        val title: String?,
        val good_at: String?,
        val scene: String?,
        val listen_fee: String?,
        val phone: String?,
        val connect_rate: String?,
        val shareBean: ListenListItemShareBean?
) : Serializable {
    /**
     * The no-argument constructor sets all seventeen string fields to empty strings, voiceSelect
     * to false and shareBean to null.
     */
    constructor() : this("","","","","","","","",false,
            "","","","","","","","","",null)
}
