/*
 * Supplies the list request for the listen-list item screen by calling ListenListDataManager.http
 * and passing the stream through RxUtils.resultData() before it reaches the presenter.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.model

import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListDataManager
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListParam
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.contract.IListenListItemContract
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

class ListenListItemModelImpl : IListenListItemContract.Model {
    /**
     * Returns the composed Observable without subscribing; ListenListItemPresenterImpl subscribes
     * to it and registers the subscription with addDisposable.
     */
    override fun listenListRequest(param: ListenListParam): Observable<ListenListBean> {
        return ListenListDataManager.http.listenListRequest(param)
                .compose(RxUtils.resultData())
    }


}
