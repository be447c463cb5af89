/*
 * Four nullable strings that a listener item carries as its optional shareBean.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.bean

import java.io.Serializable

data class ListenListItemShareBean (
        val share_url: String?,
        val title: String?,
        val cover: String?,
        val desc: String?
) : Serializable
