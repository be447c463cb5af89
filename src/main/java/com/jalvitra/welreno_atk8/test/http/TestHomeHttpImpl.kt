/*
 * Implements the home HTTP calls over a lazily created Retrofit TestHomeApi. Each TestHomeParam
 * goes through RxUtils.mapObservable to become the field map that is posted. One instance is
 * reached through the companion's instance property.
 */
package com.jalvitra.welreno_atk8.test.http

import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.jalvitra.welreno_atk8.test.home.param.TestHomeParam
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

class TestHomeHttpImpl private constructor() : ITestHomeHttp {
    /**
     * This is created on first use, so Retrofit is not asked for the API until the first request.
     */
    private val testHomeApi by lazy {
        RetrofitUtils.getRxRetrofit().create(TestHomeApi::class.java)
    }

    override fun newHomeRequest(testHomeParam: TestHomeParam): Observable<BaseResponse<MutableList<TestHomeDataBean>>> {
        return RxUtils.mapObservable(testHomeParam)
                .flatMap {
                    testHomeApi.newHome(it)
                }
    }

    override fun newHomeLoadMore(testHomeParam: TestHomeParam): Observable<BaseResponse<MutableList<TestHomeDataBean>>> {
        return RxUtils.mapObservable(testHomeParam)
                .flatMap {
                    testHomeApi.newHomeCeshiLoadMore(it)
                }
    }

    companion object {
        val instance: TestHomeHttpImpl
            get() = Holder.INSTANCE
    }

    // Holds the single shared instance
    object Holder {
        /**
         * Created on first access to Holder. The private constructor makes this the only way to
         * get an instance.
         */
        val INSTANCE = TestHomeHttpImpl()
    }
}
