/*
 * Bundles an Int type, a body list, a head, a footer and diviLine; every field is nullable.
 */
package com.jalvitra.welreno_atk8.test.home.bean

data class TestHomeDataBean(
        val type:Int?,
        val body:List<TestHomeBodyBean>?,
        val head:TestHomeHeadBean?,
        val footer:TestHomeFooterBean?,
        val diviLine:Int?
)
