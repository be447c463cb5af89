/*
 * Gson model of the submit-answers response, holding the created result id.
 */
package com.jalvitra.welreno_atk8.test.answer

import com.google.gson.annotations.SerializedName

data class HandleResultData(@SerializedName("test_result_id")
                            val testResultId: Int)
