/*
 * Holds an attachment url with its width and height, each possibly null.
 */
package com.jalvitra.welreno_atk8.ui.homepager.bean

data class HomeBodyTrendBigAttachBean(
        val url: String?,
        val width: Int?,
        val height: Int?
)
