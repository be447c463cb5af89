/*
 * Drives the listen-list item screen: it builds ListenListItemModelImpl as its model, runs a list
 * request for the first page or for more, and routes each result or error to the view on the main
 * thread. Both request paths subscribe to the same model call and hand the subscription to
 * addDisposable; they differ only in how they report. A first load checks connectivity before
 * showing data, no-network or failure, while loadMore passes results straight to loadMoreResponse
 * and errors to showError with their message.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.presenter

import com.evbevia.lib.util.LogUtil
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListParam
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.contract.IListenListItemContract
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.model.ListenListItemModelImpl
import com.welreno.ydlcommon.mvp.RxPresenter
import com.welreno.ydlcommon.utils.tools.RxNetTool

import io.reactivex.android.schedulers.AndroidSchedulers

class ListenListItemPresenterImpl(view: IListenListItemContract.View) : RxPresenter<IListenListItemContract.View, IListenListItemContract.Model>(view), IListenListItemContract.Presenter {
    public override fun createModel(): IListenListItemContract.Model {
        return ListenListItemModelImpl()
    }
    override fun listenListRequest(param: ListenListParam) {
        addDisposable(model.listenListRequest(param)
                .map{
                    it
                }
                .filter { it != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // observeOn above moves delivery to the main thread, so the view calls inside
                    // requestListImpl run on the UI thread.
                    requestListImpl(it)
                }, object :CoustomThrowableAction(){
                    // The error message is ignored here; errorImpl decides between the no-network
                    // state and a generic failure.
                    public override fun call(msg: String) {
                        errorImpl()
                    }
                }))}
    /**
     * 根据数据状态分别进行UI处理
     *
     * @param listBean
     */
    private fun requestListImpl(listBean: ListenListBean?) {
        // Connectivity is checked even when data arrived, so a result received after the device
        // went offline shows the no-network state instead of the list.
        if (!RxNetTool.isConnected(view.getViewContext())) {
            view.showNoNetWork()
        } else if (listBean == null) {
            view.showError("")
        } else {
            view.listenListResponse(listBean)
        }
    }
    /**
     * 网络请求错误时UI处理
     */
    private fun errorImpl() {
        if (!RxNetTool.isConnected(view.getViewContext())) {
            view.showNoNetWork()
        } else {
            view.listenListRequestFail()
        }
    }
    override fun loadMore(param: ListenListParam) {
        addDisposable(model.listenListRequest(param)
                .map{
                    it
                }
                .filter { it != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ listenListBean ->
                    LogUtil.I(listenListBean.toString())
                    view.loadMoreResponse(listenListBean)
                }, object :CoustomThrowableAction(){
                    public override fun call(msg: String) {
                        // Unlike the first load, no connectivity check is made and the error's own
                        // message is shown.
                        view.showError(msg)
                    }
                }))
    }
}
