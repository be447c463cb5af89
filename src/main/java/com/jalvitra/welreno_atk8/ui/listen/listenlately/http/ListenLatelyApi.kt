/*
 * Retrofit interface that posts the params map form-encoded to the listen/lately path, relative to
 * the base URL of the Retrofit instance that creates it.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlately.http

import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.welreno.ydlcommon.http.BaseResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ListenLatelyApi {
    @FormUrlEncoded
    @POST("listen/lately")
    fun listenListRequest(@FieldMap params: Map<String, String>):
            Observable<BaseResponse<ListenListBean>>
}
