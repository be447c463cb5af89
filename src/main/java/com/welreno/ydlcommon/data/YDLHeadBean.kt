/*
 * Serializable header entry: title, subtitle and subtitle link, all nullable.
 */
package com.welreno.ydlcommon.data

import java.io.Serializable

data class YDLHeadBean(val title: String?,
                       val subTitle: String?,
                       val subLinkUrl: String?): Serializable
