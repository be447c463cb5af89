/*
 * Declares the Retrofit endpoints for home data as form-encoded POSTs. Their fields come from a
 * string map.
 */
package com.jalvitra.welreno_atk8.test.http

import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TestHomeApi {
    @POST("hs-ceshi/home")
    @FormUrlEncoded
    fun newHome(@FieldMap params: Map<String, String>): Observable<BaseResponse<MutableList<TestHomeDataBean>>>


    /**
     * This posts to the same path as newHome, so only the fields sent tell the two calls apart.
     */
    @POST("hs-ceshi/home")
    @FormUrlEncoded
    fun newHomeCeshiLoadMore(@FieldMap params: Map<String, String>): Observable<BaseResponse<MutableList<TestHomeDataBean>>>
}
