/*
 * Connects the list view to ListenListModelImpl. Each request method subscribes to a model
 * Observable and switches delivery to the Android main thread. It then hands the result, or an
 * error message, to the view. Every subscription is passed to addDisposable in the RxPresenter
 * base.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.presenter

import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction
import com.jalvitra.welreno_atk8.ui.listen.listenlist.contract.IListenListContract
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListParam
import com.jalvitra.welreno_atk8.ui.listen.listenlist.model.ListenListModelImpl
import com.welreno.ydlcommon.mvp.RxPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * @Description: 听说列表数据结果接受类
 */
class ListenListPresenterImpl(view: IListenListContract.View) : RxPresenter<IListenListContract.View, IListenListContract.Model>(view), IListenListContract.Presenter {

    /**
     * Supplies the model for this presenter, and each call builds a new ListenListModelImpl.
     */
    override fun createModel(): IListenListContract.Model = ListenListModelImpl()

    /**
     * A result reaches view.listenListResponse on the main thread. A failure is turned into a
     * message string by CoustomThrowableAction and shown through view.showError.
     */
    override fun listenListRequest(param: ListenListParam) {
        val disposable =
                model.listenListRequest(param)
                        .map {
                            it
                        }
                        .filter { it != null }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer { view.listenListResponse(it) },
                                object : CoustomThrowableAction() {
                                    override fun call(msg: String) {
                                        view.showError(msg)
                                    }
                                }
                        )
        // Hands the subscription to the base presenter rather than keeping it in a local.
        addDisposable(disposable)

    }

    /**
     * Coupon data goes to view.coupnResponse. Unlike listenListRequest, null items are not
     * filtered out first.
     */
    override fun initCoupon() {
        val disposable = model.getCoupon()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view.coupnResponse(it)
                },object : CoustomThrowableAction() {
                    override fun call(msg: String) {
                        view.showError(msg)
                    }
                })
        addDisposable(disposable)

    }
}
