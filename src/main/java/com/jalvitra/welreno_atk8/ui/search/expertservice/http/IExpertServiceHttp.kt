/*
 * Defines the three server calls for the search screen, each returning an RxJava Observable. They
 * are the header wrapped in BaseResponse, a search driven by an ExpertServiceParam, and a keyword
 * list; the last two are wrapped in YDLBaseAPIResponse.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.http

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceKeyWordBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceTypeBean
import com.welreno.ydlcommon.data.YDLBaseAPIResponse
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

interface IExpertServiceHttp {
    fun listHeadRequest(param: BaseCommand): Observable<BaseResponse<ExpertServiceHeadBean>>

    fun expertServiceSearch(param: ExpertServiceParam): Observable<YDLBaseAPIResponse<ExpertServiceTypeBean>>

    fun expertServiceKeyWordSearch(): Observable<YDLBaseAPIResponse<List<ExpertServiceKeyWordBean>>>
}
