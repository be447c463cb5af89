/*
 * Declares the Retrofit endpoint for the home-page list. It is a form-encoded POST that sends the
 * map entries as fields and returns an Observable of the wrapped reply.
 */
package com.jalvitra.welreno_atk8.ui.homepager.http

import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomePagerApi {
    @POST("haoshi/homepager")
    @FormUrlEncoded
    fun getHomePagerData(@FieldMap params: Map<String, String?>): Observable<BaseResponse<List<HomePagerDataBean>>>
}
