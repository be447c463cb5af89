/*
 * Immutable, serializable footer entry pairing a title with its link.
 */
package com.welreno.ydlcommon.data

import java.io.Serializable

data class YDLFooterBean(val title: String,
                         val  linkUrl:String
):Serializable
