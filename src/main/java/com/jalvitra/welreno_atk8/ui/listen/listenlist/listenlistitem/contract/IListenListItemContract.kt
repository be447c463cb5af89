/*
 * Defines the MVP contract for the listen list: the presenter starts a first load or a next page,
 * the model returns the result as an Observable, and the view gets the data or an error.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.contract

import android.content.Context

import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListParam
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView

import io.reactivex.Observable

interface IListenListItemContract {

    /**
     * Request methods start a load; the response methods receive a first page or a following page.
     */
    interface View : MVPView {
        fun listenListRequest()
        fun loadMoreRequest()
        fun listenListResponse(listBean: ListenListBean)
        fun loadMoreResponse(listBean: ListenListBean)
        fun listenListRequestFail()
        fun showError(msg: String)
        fun showNoNetWork()
        fun getViewContext(): Context
        /**
         * Receives a row index to set as the playing row.
         */
        fun resetPlayIndex(index: Int)
    }

    interface Presenter : MVPPresenter<View,Model> {
        fun listenListRequest(param: ListenListParam)
        fun loadMore(param: ListenListParam)
    }

    /**
     * Gives one Observable per request; the presenter subscribes to it.
     */
    interface Model : MVPModel {
        fun listenListRequest(param: ListenListParam): Observable<ListenListBean>
    }

}
