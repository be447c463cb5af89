/*
 * Implements the home-page request as a single shared instance. It turns a fresh BaseCommand into
 * a field map, then posts it through a Retrofit proxy that is created on first use.
 */
package com.jalvitra.welreno_atk8.ui.homepager.http

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

class HomePagerHttpImpl private constructor() : IHomePagerHttp {

    /**
     * The JVM initialises this holder only when INSTANCE is first read, so the instance is built
     * on first access.
     */
    object Holder {
        val INSTANCE = HomePagerHttpImpl()
    }
    companion object {
        val instance: HomePagerHttpImpl
            get() = Holder.INSTANCE
    }


    // 延迟加载此api
    private val homPagerApi: HomePagerApi by lazy {
        RetrofitUtils.getRxRetrofit().create(HomePagerApi::class.java)
    }

    /**
     * flatMap issues the POST with each parameter map that mapObservable emits.
     */
    override fun newHomeRequest(): Observable<BaseResponse<List<HomePagerDataBean>>> = RxUtils.mapObservable(BaseCommand()).flatMap { homPagerApi.getHomePagerData(it) }
}
