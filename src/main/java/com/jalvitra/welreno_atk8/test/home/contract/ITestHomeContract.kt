/*
 * Defines the home screen's contract in three roles. The presenter takes user actions and asks the
 * model for lists of TestHomeDataBean as RxJava streams. It then hands the results or error
 * messages back to the view.
 */
package com.jalvitra.welreno_atk8.test.home.contract

import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView

import io.reactivex.Observable

interface ITestHomeContract {

    interface View : MVPView{
        fun newHomeResponse(datalist:List<TestHomeDataBean>)
        fun newHomeRequestFail()
        fun newHomeRequest()
        fun loadMoreResponse(datalist: List<TestHomeDataBean>)
        fun showError(msg:String?)
    }

    interface Presenter : MVPPresenter<View,Model> {
        fun newHomeRequest()
        /**
         * The page is passed through to the model's newHomeLoadMore as it is.
         */
        fun onLoadMore(page:Int)
    }

    interface Model : MVPModel {
        fun newHomeRequest(): Observable<MutableList<TestHomeDataBean>>
        fun newHomeLoadMore(page:Int): Observable<MutableList<TestHomeDataBean>>
    }
}
