/*
 * Pairs a nullable tab value with a nullable name for one category.
 */
package com.jalvitra.welreno_atk8.list.model.bean

data class TestCategory(
        val tab: String?,
        val name: String?
)
