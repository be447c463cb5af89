/*
 * Declares the home network calls in terms of TestHomeParam. Each list still comes wrapped in the
 * server's BaseResponse, which the model removes.
 */
package com.jalvitra.welreno_atk8.test.http

import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.jalvitra.welreno_atk8.test.home.param.TestHomeParam
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

interface ITestHomeHttp {
    fun newHomeLoadMore(testHomeParam: TestHomeParam):  Observable<BaseResponse<MutableList<TestHomeDataBean>>>
    fun newHomeRequest(testHomeParam: TestHomeParam): Observable<BaseResponse<MutableList<TestHomeDataBean>>>
}
