/*
 * Fetches one page of tests for a tab and routes the outcome to the view. The tab and page go into
 * a TestListCommand, which is turned into a map for the request. The request runs on the IO
 * scheduler and the result is handled on the main thread. A code of 0 passes the data and the
 * requested page to onTestListFetched, and any other code passes the server message to onFailed.
 */
package com.jalvitra.welreno_atk8.list.presenter

import com.jalvitra.welreno_atk8.list.model.TestListCommand
import com.jalvitra.welreno_atk8.list.model.bean.TestListData
import com.jalvitra.welreno_atk8.list.view.TestListFragmentView
import com.jalvitra.welreno_atk8.test.TestRetrofitApi
import com.hannesdorfmann.mosby3.mvp.MvpNullObjectBasePresenter
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestListFragmentPresenter: MvpNullObjectBasePresenter<TestListFragmentView>(){
    fun fetchTestList(type: String?, currentPage: Int){
        val cmd = TestListCommand().also { it.tab = type ; it.page = currentPage}
        TestRetrofitApi.instance
                .fetchTestList(YdlRetrofitUtils.getMaps(cmd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp: BaseResponse<TestListData> ->
                    view.dismissLoading()
                    if (resp.code == 0)
                        view.onTestListFetched(resp.data!!, page = currentPage)
                    else
                        view.onFailed(resp.msg)
                }, {
                    // dismissLoading is only called for a received response, not on this error
                    // path; Mosby's null-object view makes these calls no-ops after detach.
                    view.onError(it)
                })
    }
}
