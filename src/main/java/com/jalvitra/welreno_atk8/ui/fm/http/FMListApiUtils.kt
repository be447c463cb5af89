/*
 * Turns request beans into network calls: each method hands its bean to RxUtils.mapObservable,
 * whose emitted value must be the Map<String, String> that FMApi sends as form fields. That map is
 * then flatMapped into the matching Retrofit call, and the caller receives the response
 * Observable.
 */
package com.jalvitra.welreno_atk8.ui.fm.http

import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.fm.bean.fmListBean.FMRequestBean
import com.jalvitra.welreno_atk8.ui.fm.bean.fmListBean.FMResponseBean
import com.jalvitra.welreno_atk8.ui.fm.bean.fmUrlBean.FMUrlRequestBean
import com.jalvitra.welreno_atk8.ui.fm.bean.fmUrlBean.FMUrlResponseBean
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

class FMListApiUtils {

    companion object {

        fun getFMListData(params: FMRequestBean): Observable<BaseResponse<List<FMResponseBean>>> {
            return RxUtils.mapObservable(params)
                    .flatMap {
                        // A new FMApi proxy is created from RetrofitUtils.getRxRetrofit() inside
                        // the flatMap, once for each emitted map.
                        val api = RetrofitUtils.getRxRetrofit().create(FMApi::class.java)
                        api.getFMListData(it)
                    }
        }

        fun getFMUrl(params: FMUrlRequestBean): Observable<BaseResponse<FMUrlResponseBean>> {
            return RxUtils.mapObservable(params)
                    .flatMap {
                        val api = RetrofitUtils.getRxRetrofit().create(FMApi::class.java)
                        api.getFMUrl(it)
                    }
        }
    }
}
