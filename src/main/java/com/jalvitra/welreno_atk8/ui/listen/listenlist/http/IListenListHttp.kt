/*
 * Declares the listen list network calls, whose results stay wrapped in BaseResponse, while the
 * contract's Model returns the bare beans.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.http

import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

interface IListenListHttp {
    //初始化页面数据
    fun listenListRequest(param: ListenListParam): Observable<BaseResponse<ListenListBean>>
    fun getCoupon(): Observable<BaseResponse<ResponseStruct.Coupon>>

}
