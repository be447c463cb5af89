/*
 * Holds one expert's profile. Every field is a nullable String, including the rate, count and
 * price values.
 */
package com.jalvitra.welreno_atk8.ui.homepager.bean

data class HomepagerExpertBean(
    val expertId: String?,
    val expertHeadUrl: String?,
    val expertName: String?,
    val expertIsOnline: String?,
    val expertStatus: String?,
    val expertGender: String?,
    val expertEvaluationRate: String?,
    val expertHomeUrl: String?,
    val expertConsultativeNum: String?,
    val expertMinPrice: String?,
    val expertTag: String?,
    val expertGoodAt: String?
)
