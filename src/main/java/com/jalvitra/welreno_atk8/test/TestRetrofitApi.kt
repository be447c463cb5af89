/*
 * Retrofit interface for the test endpoints and the recent-contacts endpoint. Each method sends a
 * form-encoded POST with every map entry as a field. Each returns an RxJava Observable of a
 * BaseResponse that wraps the typed payload. The shared instance is built once from
 * YdlRetrofitUtils when the companion is first used. Callers choose the threads they subscribe and
 * observe on.
 */
package com.jalvitra.welreno_atk8.test

import com.jalvitra.welreno_atk8.list.model.bean.TestCategory
import com.jalvitra.welreno_atk8.list.model.bean.TestListData
import com.jalvitra.welreno_atk8.result.model.TestResult
import com.jalvitra.welreno_atk8.test.answer.HandleResultData
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestDetail
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TestRetrofitApi {
    companion object {
        /**
         * Created when the companion object is first initialized, then reused for every later
         * call.
         */
        val instance: TestRetrofitApi = YdlRetrofitUtils.getRxRetrofit().create(TestRetrofitApi::class.java)
    }
    /**
     * 获取测试类型
     */
    @FormUrlEncoded
    @POST("ceshi/cat")
    fun fetchTestCategory(@FieldMap params: Map<String, String>): Observable<BaseResponse<List<TestCategory>>>

    /**
     * 获取测试列表
     */
    @FormUrlEncoded
    @POST("ceshi/list")
    fun fetchTestList(@FieldMap params: Map<String, String>): Observable<BaseResponse<TestListData>>

    /**
     * 获取测试题目
     */
    @FormUrlEncoded
    @POST("ceshi/detail")
    fun fetchTestDetail(@FieldMap params: Map<String, String>): Observable<BaseResponse<TestDetail>>

    /**
     * 处理测试结果
     */
    @FormUrlEncoded
    @POST("ceshi/handle-result")
    fun handleResult(@FieldMap params: Map<String, String>): Observable<BaseResponse<HandleResultData>>

    /**
     * 获取测试结果
     */
    @FormUrlEncoded
    @POST("ceshi/result")
    fun fetchResult(@FieldMap params: Map<String, String>): Observable<BaseResponse<TestResult>>

    /**
     * Recent contacts as a list of Recent; SelectConversationActivity turns each one into a
     * RecentExpert row.
     */
    @FormUrlEncoded
    @POST("sms/recent")
    fun getRecentExpertList(@FieldMap params: Map<String, String>): Observable<BaseResponse<List<Recent>>>
}
