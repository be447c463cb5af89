/*
 * Gson model for one user_answer entry; every field is a nullable String, so absent keys simply
 * stay null.
 */
package com.jalvitra.welreno_atk8.result.model

import com.google.gson.annotations.SerializedName

data class UserAnswerItem(
        @SerializedName("question_no")
        val questionNo: String? = null,
        @SerializedName("answer")
        val answer: String? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("content")
        val content: String? = null
)
