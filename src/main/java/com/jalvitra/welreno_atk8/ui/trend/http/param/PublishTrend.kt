/*
 * Holds the publish form's fields, each starting with a default, for the publish request.
 */
package com.jalvitra.welreno_atk8.ui.trend.http.param

import com.evbevia.lib.net.BaseCommand

/**
 * 发布心事
 */
class PublishTrend : BaseCommand() {
    /** 1：实名 2：匿名 */
    var anonymous: Int = 1
    var topic_id: String = ""
    var content: String = ""
    var title: String = ""
    /** 1：推送给咨询师 2：不推送 */
    var is_doctor_show: Int = 2
}
