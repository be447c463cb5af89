/*
 * Gson model for one test_result entry; each missing key stays null, and average_score is text
 * while score is an Int.
 */
package com.jalvitra.welreno_atk8.result.model

import com.google.gson.annotations.SerializedName

data class TestResultItem(
        @SerializedName("score")
        val score: Int? = null,
        @SerializedName("average_score")
        val averageScore: String? = null,
        @SerializedName("number")
        val number: Int? = null,
        @SerializedName("name")
        val name: String? = null
)
