/*
 * Wraps one home page section: a type, body beans, an optional header and a divider value, ordered
 * by a sort string.
 */
package com.jalvitra.welreno_atk8.ui.homepager.bean

import com.welreno.ydlcommon.data.YDLHeadBean

class HomePagerDataBean(type: Int?, body: List<HomepagerBodyBean>?, header: YDLHeadBean?, diviLine: Int?, sort : String) : Comparable<HomePagerDataBean> {

    val type = type
    val body = body
    val header = header
    val diviLine = diviLine
    var sort = sort

    override fun compareTo(other: HomePagerDataBean): Int {
        // String comparison is lexicographic, so "10" sorts before "9".
        return this.sort.compareTo(other.sort)
    }
}
