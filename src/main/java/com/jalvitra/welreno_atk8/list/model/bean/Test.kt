/*
 * Gson-mapped test entry: test_num fills count and test_result_id fills testResultId, while the
 * other fields use their own names as JSON keys.
 */
package com.jalvitra.welreno_atk8.list.model.bean

import com.google.gson.annotations.SerializedName

data class Test(
        val id: Int,
        val cover: String?,
        val name: String?,
        @SerializedName("test_num")
        val count: Int,
        @SerializedName("test_result_id")
        val testResultId: Int
)
