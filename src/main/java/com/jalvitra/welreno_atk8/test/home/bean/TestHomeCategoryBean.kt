/*
 * Immutable record of four nullable strings describing one category.
 */
package com.jalvitra.welreno_atk8.test.home.bean

data class TestHomeCategoryBean(
    val categoryId: String?,

    val categoryName: String?,

    val categoryUrl: String?,

    val categoryTab: String?
)
