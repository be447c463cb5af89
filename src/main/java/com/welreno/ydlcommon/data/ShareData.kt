/*
 * Holds share content as a mutable, serializable object, with every field nullable.
 */
package com.welreno.ydlcommon.data

import java.io.Serializable

class ShareData : Serializable {
    var share_url: String? = null//分享的点击跳转连接
    var title: String? = null//标题
    var desc: String? = null//描述
    var cover: String? = null
    var url: String? = null//链接
    constructor()

    /**
     * The argument order (share_url, title, cover, desc) differs from the field order, so
     * positional calls must follow it; url stays null here.
     */
    constructor(share_url: String?, title: String?, cover: String?, desc: String?) {
        this.title = title
        this.share_url = share_url
        this.desc = desc
        this.cover = cover
    }

    override fun toString(): String {
        return "ShareData(share_url=$share_url, title=$title, cover=$cover, desc=$desc, url=$url)"
    }


}
