/*
 * Bundles listener items with their type categories into one Serializable object.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.bean

import java.io.Serializable

data class ListenListBean (
        val listeners: List<ListenListItemBean>,
        val types: List<ListenListTypes>
) : Serializable
