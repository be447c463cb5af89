/*
 * One radio program from the list response. The id defaults to an empty string, and the other
 * fields are nullable.
 */
package com.jalvitra.welreno_atk8.ui.fm.bean.fmListBean

/**
 * fm/list 返回的一条电台节目。
 */
class FMResponseBean {
    var id: String = ""
    var name: String? = null
    var author: String? = null
    var image_url: String? = null
    var hits: String? = null
}
