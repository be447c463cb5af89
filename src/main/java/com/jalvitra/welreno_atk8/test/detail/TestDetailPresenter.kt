/*
 * Loads one test's detail and forwards the outcome to TestDetailView. The request runs on the io
 * scheduler and its result is handled on the main thread. Code 0 hides loading and passes on the
 * data, which may be null. Any other code, or a null response, goes to onFailed with the server
 * message. Errors in the stream go to onError.
 */
package com.jalvitra.welreno_atk8.test.detail

import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.test.detail.model.FetchTestDetailCommand
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestDetail
import com.hannesdorfmann.mosby3.mvp.MvpNullObjectBasePresenter
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TestDetailPresenter : MvpNullObjectBasePresenter<TestDetailView>() {
    fun fetchTestDetail(testId: Int) {
        view.showLoading()
        // The id is sent as its decimal string; for example, 7 is sent as "7".
        RetrofitUtils.fetchTestDetail(FetchTestDetailCommand("$testId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resp: BaseResponse<TestDetail?>? ->
                    if (resp?.code == 0) {
                        view.hideLoading()
                        view.showTestDetail(resp.data)
                    } else {
                        view.onFailed(resp?.msg)
                    }
                }, Consumer { t: Throwable ->
                    view.onError(t)
                })
    }
}
