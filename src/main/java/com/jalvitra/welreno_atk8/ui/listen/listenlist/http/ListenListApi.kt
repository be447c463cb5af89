/*
 * Retrofit service with two form-encoded POST endpoints: the page data is sent as a field map, and
 * the coupon query is sent as one holder_param field.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.http

import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ListenListApi {
    //初始化页面数据
    @POST("listen/list2")
    @FormUrlEncoded
    fun listenListRequest(@FieldMap params: Map<String, String>): Observable<BaseResponse<ListenListBean>>


    @POST("pay/max-coupon")
    @FormUrlEncoded
    fun getCoupon(@Field("holder_param") params: String): Observable<BaseResponse<ResponseStruct.Coupon>>

}
