package com.jalvitra.welreno_atk8.result.model

import com.google.gson.annotations.SerializedName
import com.welreno.ydlcommon.data.ShareData

/**
 * Every field defaults to null, so a key missing from the response stays null.
 */
data class TestResult(
        @SerializedName("result_analyse")
        val resultAnalyse: String? = null,
        @SerializedName("test_pattern")
        val testPattern: String? = null,
        @SerializedName("create_time")
        val createTime: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("tips")
        val tips: String? = null,
        @SerializedName("cover")
        val cover: String? = null,
        @SerializedName("user_answer")
        val userAnswer: List<UserAnswerItem>? = null,
        @SerializedName("test_num")
        val testNum: String? = null,
        @SerializedName("test_result")
        val testResult: List<TestResultItem>? = null,
        @SerializedName("is_tester_self")
        val isTesterSelf: Int? = null,
        @SerializedName("share")
        val share: ShareData? = null,
        @SerializedName("test_result_id")
        val testResultId: String? = null,
        @SerializedName("test_items_id")
        val testItemsId: String? = null,
        @SerializedName("desc")
        val desc: String? = null
)
