/*
 * Immutable record of eleven nullable strings, holding four banner fields and seven test fields
 * together in one object.
 */
package com.jalvitra.welreno_atk8.test.home.bean

data class TestHomeBodyBean(
        val bannerId:String?,
        val bannerName:String?,
        val bannerImageUrl:String?,
        val bannerLinkUrl:String?,

        val testId:String?,
        val name:String?,
        val desc:String?,
        val shareImage:String?,
        val price:String?,
        val testTimes:String?,
        val hits:String?
)
