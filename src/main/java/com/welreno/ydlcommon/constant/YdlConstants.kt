/*
 * Shared string keys, API base addresses and page addresses; the page addresses are built at
 * compile time by joining a path onto the H5 host, and callers append an id where needed.
 */
package com.welreno.ydlcommon.constant

object YdlConstants {
    const val BUNDLE = "bundle"
    const val HOLDER_PARAM = "holder_param"

    /**
     * Ends with a slash, so relative request paths can be appended directly.
     */
    const val API_HOST = "https://app2.mindcare.example/v3/"

    const val SILENCED_CODE = 1000020
    const val API_HOST_H5 = "https://h2.mindcare.example/"

    const val BIND_PHONE_ACTION = "wxbind"

    const val ZJZHUYE = API_HOST_H5 + "experts/"//专家主页+/id
    const val YUYDETAIL = API_HOST_H5 + "booking/order-detail?orderid="//预约详情+订单id
    const val SHAREZJ = "http://m.mindshare.example/experts/"//专家分享+/id
    const val HELP_URL = API_HOST_H5 + "ex-help/96"
}
