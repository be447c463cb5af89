/*
 * Loads the test category list over the network for the list screen. The request runs on the IO
 * scheduler, the result comes back on the main thread, and it is sent to one of three view
 * callbacks depending on the outcome.
 */
package com.jalvitra.welreno_atk8.test.list.presenter

import com.jalvitra.welreno_atk8.list.model.bean.TestCategory
import com.jalvitra.welreno_atk8.test.TestRetrofitApi
import com.jalvitra.welreno_atk8.test.list.view.TestListActivityView
import com.hannesdorfmann.mosby3.mvp.MvpNullObjectBasePresenter
import com.welreno.ydlcommon.http.BaseCommand
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Description: TestListActivityPresenter
 */
class TestListActivityPresenter : MvpNullObjectBasePresenter<TestListActivityView>() {

    /**
     * 获取分类列表
     */
    fun fetchTestTypeList() {
        // Request parameters are built from a default BaseCommand through
        // YdlRetrofitUtils.getMaps. Each call starts a new request of its own.
        TestRetrofitApi.instance
            .fetchTestCategory(YdlRetrofitUtils.getMaps(BaseCommand()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it: BaseResponse<List<TestCategory>> ->
                if (it.code == 0) {
                    // Only code 0 counts as success. Any other code goes to onFailed with the
                    // server message. Because Mosby's null-object presenter is used, these view
                    // calls do nothing once the view is detached.
                    view.onTestCategoryListFetched(it.data)
                } else {
                    view.onFailed(it.msg)
                }
            }, {
                // Transport and parsing errors arrive here instead of as a response.
                view.onError(it)
            })
    }
}
