/*
 * One category, whose type_name the page adapter shows as a page title.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.bean

import java.io.Serializable

data class ListenListTypes (
        var type_name: String?,
        var type_val: String?,
        var is_checked: String?
) : Serializable
