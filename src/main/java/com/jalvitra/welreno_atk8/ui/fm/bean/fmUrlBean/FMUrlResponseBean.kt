/*
 * A program's play URL and cover default to empty strings. The listen count may be null.
 */
package com.jalvitra.welreno_atk8.ui.fm.bean.fmUrlBean

/**
 * fm/detail 返回的播放地址、封面与收听数。
 */
class FMUrlResponseBean {
    var fm_url: String = ""
    var image_url: String = ""
    var hits: String? = null
}
