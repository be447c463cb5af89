/*
 * Contract for starting the home-page request, exposing the still-wrapped response as an
 * Observable.
 */
package com.jalvitra.welreno_atk8.ui.homepager.http

import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

interface IHomePagerHttp {
    fun newHomeRequest(): Observable<BaseResponse<List<HomePagerDataBean>>>
}
