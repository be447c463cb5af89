/*
 * Implements the listen list HTTP calls over a lazily created Retrofit service, shared as one
 * instance held by Holder. The page request first turns its parameter object into a field map
 * through RxUtils.mapObservable and then posts it. The coupon result passes through
 * RxUtils.netCheck.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.http

import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

class ListenListHttpImpl : IListenListHttp
{

    // Lazy creation defers building the Retrofit service until the first request.
    private val phoneCallApi by lazy {
        RetrofitUtils.getRxRetrofit().create(ListenListApi::class.java)
    }
    override fun listenListRequest(param: ListenListParam): Observable<BaseResponse<ListenListBean>> {
        return RxUtils.mapObservable(param).flatMap { phoneCallApi.listenListRequest(it)

        }
    }

    override fun getCoupon(): Observable<BaseResponse<ResponseStruct.Coupon>> {
        return phoneCallApi.getCoupon("").compose(RxUtils.netCheck())
    }

    object Holder
    {
        val INSTANCE = ListenListHttpImpl()
    }

    companion object
    {
        val instance: ListenListHttpImpl
            get() = Holder.INSTANCE
    }
}
