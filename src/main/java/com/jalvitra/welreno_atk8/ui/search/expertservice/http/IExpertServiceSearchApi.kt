/*
 * Declares the Retrofit endpoints for the expert-service search screen, each returning an RxJava
 * Observable that performs the request when subscribed: keyword suggestions, the filter header
 * data, and the search itself.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.http

import com.jalvitra.welreno_atk8.C
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceKeyWordBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceTypeBean
import com.welreno.ydlcommon.data.YDLBaseAPIResponse
import com.welreno.ydlcommon.http.BaseResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface IExpertServiceSearchApi {
    @GET("home/keyWord")
    fun listKeyWord(@Query("ffrom") ffrom: String = C.FFROM): Observable<YDLBaseAPIResponse<List<ExpertServiceKeyWordBean>>>

    @FormUrlEncoded
    @POST("product/list-head")
    fun listHead(@FieldMap maps: Map<String, String>): Observable<BaseResponse<ExpertServiceHeadBean>>

    @GET
    fun searchExpertService(@Url url: String): Observable<YDLBaseAPIResponse<ExpertServiceTypeBean>>
}
