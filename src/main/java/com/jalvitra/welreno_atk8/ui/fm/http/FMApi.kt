/*
 * Declares the Retrofit endpoints for the list and detail calls: both POST form-encoded fields and
 * return an Observable of BaseResponse, wrapping either a list of FMResponseBean or one
 * FMUrlResponseBean.
 */
package com.jalvitra.welreno_atk8.ui.fm.http

import com.jalvitra.welreno_atk8.ui.fm.bean.fmListBean.FMResponseBean
import com.jalvitra.welreno_atk8.ui.fm.bean.fmUrlBean.FMUrlResponseBean
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FMApi {
    @FormUrlEncoded
    @POST("fm/list")
    fun getFMListData(@FieldMap maps: Map<String, String>): Observable<BaseResponse<List<FMResponseBean>>>

    @FormUrlEncoded
    @POST("fm/detail")
    fun getFMUrl(@FieldMap maps: Map<String, String>): Observable<BaseResponse<FMUrlResponseBean>>
}
