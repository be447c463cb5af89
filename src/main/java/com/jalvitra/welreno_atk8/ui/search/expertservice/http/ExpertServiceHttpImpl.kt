/*
 * Implements the search HTTP calls on two lazily built Retrofit proxies of the same
 * IExpertServiceSearchApi. The header request first maps its BaseCommand through
 * RxUtils.mapObservable, then calls listHead on the default Retrofit. The search and keyword calls
 * use a second proxy with a different base URL. One instance is shared through Holder.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.http

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

class ExpertServiceHttpImpl: IExpertServiceHttp {

    private val expertServicePHPApi by lazy {
        RetrofitUtils.getRxRetrofit().create(IExpertServiceSearchApi::class.java)
    }
    /**
     * Copies the default Retrofit setup through newBuilder and replaces only the base URL, so the
     * relative paths used below resolve against it.
     */
    private val expertServiceJavaApi by lazy {
        val  retrofit = RetrofitUtils.getRxRetrofit().newBuilder()
                .baseUrl("https://api.backend.example/api/")
                .build()
        retrofit.create(IExpertServiceSearchApi::class.java)
    }

    /**
     * INSTANCE is created once, when Holder is first loaded through the instance getter.
     */
    object Holder {
        val INSTANCE = ExpertServiceHttpImpl()
    }

    companion object {
        val instance: ExpertServiceHttpImpl
            get() = Holder.INSTANCE
    }

    override fun listHeadRequest(param: BaseCommand): Observable<BaseResponse<ExpertServiceHeadBean>> =
            RxUtils.mapObservable(param).flatMap { expertServicePHPApi.listHead(it) }

    /**
     * The query string is ExpertServiceParam.toString(), appended after the "?" exactly as that
     * method renders it.
     */
    override fun expertServiceSearch(param: ExpertServiceParam) = expertServiceJavaApi.searchExpertService("doctor/feeling/search?$param")

    override fun expertServiceKeyWordSearch() = expertServiceJavaApi.listKeyWord()
}
