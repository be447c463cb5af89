/*
 * Fetches home list data from the shared HTTP layer and uses RxUtils.resultData to turn each
 * BaseResponse stream into a stream of plain lists. The first request and load more differ only in
 * the call made and the page sent.
 */
package com.jalvitra.welreno_atk8.test.home.model

import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.jalvitra.welreno_atk8.test.home.contract.ITestHomeContract
import com.jalvitra.welreno_atk8.test.home.param.TestHomeParam
import com.jalvitra.welreno_atk8.test.http.TestHomeDataManager
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

class TestHomeModelImpl : ITestHomeContract.Model {

    /**
     * This call always asks for page 0, so it starts paging again whatever was loaded before.
     */
    override fun newHomeRequest(): Observable<MutableList<TestHomeDataBean>> {
       return TestHomeDataManager.http
                .newHomeRequest(TestHomeParam(page = 0))
                .compose(RxUtils.resultData())
    }

    /**
     * Whatever page the presenter passes is sent without any checks or offset.
     */
    override fun newHomeLoadMore(page: Int): Observable<MutableList<TestHomeDataBean>> {
        return TestHomeDataManager.http
                .newHomeLoadMore(TestHomeParam(page = page))
                .compose(RxUtils.resultData())
    }
}
