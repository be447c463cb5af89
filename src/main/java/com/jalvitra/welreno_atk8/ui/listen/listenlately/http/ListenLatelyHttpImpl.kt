/*
 * Implements the listen-lately request: RxUtils.mapObservable yields the param as a string map,
 * which flatMap feeds into the Retrofit POST. The single instance lives in Holder, created on
 * first access, and the Retrofit proxy is built lazily on the first request.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlately.http

import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.RxUtils
import io.reactivex.Observable

class ListenLatelyHttpImpl : IListenLatelyHttp {
    private val phoneCallApi: ListenLatelyApi by lazy {
        RetrofitUtils.getRxRetrofit().create(ListenLatelyApi::class.java)
    }

    object Holder {
        val INSTANCE = ListenLatelyHttpImpl()
    }

    companion object {
        val instance: ListenLatelyHttpImpl
            get() = Holder.INSTANCE
    }

    override fun listenLatelyRequest(param: ListenLatelyParam): Observable<BaseResponse<ListenListBean>> {
        return RxUtils.mapObservable(param)
                .flatMap {
                    phoneCallApi.listenListRequest(it)
                }
    }
}
