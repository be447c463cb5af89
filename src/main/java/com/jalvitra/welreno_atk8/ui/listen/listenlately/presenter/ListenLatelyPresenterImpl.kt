/*
 * Drives the recently-listened screen. Each request goes through the model, is delivered on the
 * Android main thread, and ends in one view callback. The first load and later pages use the same
 * model call but handle results differently. The first load checks connectivity and null before
 * showing data, while loadMore hands results straight to the view. Every subscription is passed to
 * addDisposable.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlately.presenter

import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction
import com.jalvitra.welreno_atk8.ui.listen.listenlately.constract.IListenLatelyContract
import com.jalvitra.welreno_atk8.ui.listen.listenlately.http.ListenLatelyParam
import com.jalvitra.welreno_atk8.ui.listen.listenlately.model.ListenLatelyModelImpl
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.welreno.ydlcommon.mvp.RxPresenter
import com.welreno.ydlcommon.utils.tools.RxNetTool

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 *@desc: 最近听
 */
class ListenLatelyPresenterImpl(view: IListenLatelyContract.View) : RxPresenter<IListenLatelyContract.View, IListenLatelyContract.Model>(view), IListenLatelyContract.Presenter {
    override fun createModel(): IListenLatelyContract.Model {
        return ListenLatelyModelImpl()
    }

    /**
     *@desc: 请求数据接口
     */
    override fun listenLateLyRequest(param: ListenLatelyParam) {
        // Success goes to requestListImpl. Any error reaches CoustomThrowableAction, whose message
        // is dropped; the view only gets its plain failure callback.
        val disposable = model.listenLatelyRequest(param)
                .map { result -> result }
                .filter { t -> t != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            requestListImpl(it)
                        },
                        object : CoustomThrowableAction() {
                            override fun call(msg: String) {
                                view.listenLateLyRequestFail()
                            }
                        }
                )
        addDisposable(disposable)
    }


    /**
     *@desc: 数据请求成功
     *@param: listBean data
     */
    private fun requestListImpl(listBean: ListenListBean?) {
        // Connectivity is checked before the bean is looked at. With no connection the view shows
        // the no-network state and the received data is not displayed. A null bean leads to
        // showError with an empty message.
        if (!RxNetTool.isConnected(view.getViewContext()))
            view.showNoNetWork()
        else {
            if (listBean == null) {
                view.showError("")
            } else {
                view.listenLateLyResponse(listBean)
            }
        }
    }


    /**
     *@desc: 加载分页接口
     */
    override fun loadMore(param: ListenLatelyParam) {

        // This is the same request as the first load. Results go straight to loadMoreResponse with
        // no connectivity or null check, and the error message is forwarded to showError.
        val disposable = model.listenLatelyRequest(param)
                .map { result -> result }
                .filter { t -> t != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view.loadMoreResponse(it)
                        },
                        object : CoustomThrowableAction() {
                            override fun call(msg: String) {
                                view.showError(msg)
                            }
                        }
                )
        addDisposable(disposable)
    }
}
