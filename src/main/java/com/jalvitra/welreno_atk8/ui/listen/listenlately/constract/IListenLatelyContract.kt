/*
 * Ties the listen-lately screen together in MVP form: the Presenter takes a ListenLatelyParam
 * carrying a page, the Model turns it into an Observable of ListenListBean, and the View receives
 * the outcome. The listenLateLy calls cover a fresh load and the loadMore calls a further page,
 * with separate View callbacks for failure, no network and errors.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlately.constract

import android.content.Context
import com.jalvitra.welreno_atk8.ui.listen.listenlately.http.ListenLatelyParam
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView
import io.reactivex.Observable

interface IListenLatelyContract {
    interface Model : MVPModel {
        fun listenLatelyRequest(param: ListenLatelyParam): Observable<ListenListBean>
    }

    interface View : MVPView {
        fun listenLateLyRequest()
        fun listenLateLyResponse(listBean: ListenListBean)
        fun listenLateLyRequestFail()
        fun showNoNetWork()
        fun showError(msg: String)
        fun resetPlayIndex(index: Int)
        fun getViewContext(): Context
        fun loadMoreRequest()
        fun loadMoreResponse(listBean: ListenListBean)
    }

    interface Presenter : MVPPresenter<View, Model> {
        fun listenLateLyRequest(param: ListenLatelyParam)
        fun loadMore(param: ListenLatelyParam)
    }
}
