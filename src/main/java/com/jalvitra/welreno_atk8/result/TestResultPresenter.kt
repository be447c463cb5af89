/*
 * Fetches one test result by id for TestResultView: the request runs on the IO scheduler and its
 * reply is handled on the Android main thread. The base presenter supplies a no-op view while none
 * is attached, so these view calls need no null checks.
 */
package com.jalvitra.welreno_atk8.result

import com.jalvitra.welreno_atk8.result.model.TestResult
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.test.TestRetrofitApi
import com.jalvitra.welreno_atk8.test.result.FetchTestResultCommand
import com.hannesdorfmann.mosby3.mvp.MvpNullObjectBasePresenter
import com.welreno.ydlcommon.http.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TestResultPresenter : MvpNullObjectBasePresenter<TestResultView>() {
    fun fetchResult(id: Int) {
        view.showLoading()
        TestRetrofitApi.instance.fetchResult(RetrofitUtils.getMaps(RetrofitUtils.getPostList(FetchTestResultCommand(id)))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse<TestResult>> {
            override fun accept(resp: BaseResponse<TestResult>) {
                // Only code 0 counts as success; any other code shows the server's msg instead.
                if (resp.code == 0) {
                    view.hideLoading()
                    view.showResult(resp.data)
                } else {
                    view.showError(resp.msg)
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                view.onError(t)
            }
        })
    }
}
