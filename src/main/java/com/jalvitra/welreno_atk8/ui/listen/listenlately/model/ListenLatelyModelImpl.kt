/*
 * Fetches the recently-listened list. It gets the HTTP service from ListenLatelyDataManager, sends
 * the given parameters, and passes the resulting stream through RxUtils.resultData() before
 * returning it to the presenter.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlately.model

import com.jalvitra.welreno_atk8.ui.listen.listenlately.constract.IListenLatelyContract
import com.jalvitra.welreno_atk8.ui.listen.listenlately.http.ListenLatelyDataManager
import com.jalvitra.welreno_atk8.ui.listen.listenlately.http.ListenLatelyParam
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

class ListenLatelyModelImpl : IListenLatelyContract.Model {
    override fun listenLatelyRequest(param: ListenLatelyParam): Observable<ListenListBean> {
        return ListenLatelyDataManager.getHttp()
                .listenLatelyRequest(param)
                .compose(RxUtils.resultData())
    }
}
