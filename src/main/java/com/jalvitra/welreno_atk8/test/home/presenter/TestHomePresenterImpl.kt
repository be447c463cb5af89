/*
 * Drives the home screen. Each call subscribes to a model stream, switches to the Android main
 * thread, and then passes either the list or an error message to the view. Each subscription goes
 * to addDisposable from the RxPresenter base instead of being kept in this class.
 */
package com.jalvitra.welreno_atk8.test.home.presenter

import com.jalvitra.welreno_atk8.test.home.contract.ITestHomeContract
import com.jalvitra.welreno_atk8.test.home.model.TestHomeModelImpl
import com.welreno.ydlcommon.http.ThrowableConsumer
import com.welreno.ydlcommon.mvp.RxPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class TestHomePresenterImpl(view: ITestHomeContract.View) : RxPresenter<ITestHomeContract.View,ITestHomeContract.Model>(view),ITestHomeContract.Presenter {


    /**
     * Gives the RxPresenter base the model that the requests below use.
     */
    override fun createModel(): ITestHomeContract.Model =TestHomeModelImpl()

    override fun newHomeRequest() {
       val disposable = model.newHomeRequest()
                .map {
                    it
                }
                .filter {
                    // Only non-null lists reach the view.
                    it!=null
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // This runs on the main thread because of the observeOn above, so the view can
                    // update its widgets here.
                    view.newHomeResponse(it)
                },object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        // ThrowableConsumer hands over a message string, which may go straight to
                        // the view.
                        view.showError(msg)
                    }
                })
        addDisposable(disposable)
    }

    override fun onLoadMore(page: Int) {
       // Works like newHomeRequest, but results go to loadMoreResponse instead of newHomeResponse.
       // Errors still reach the same showError.
       val disposable = model.newHomeLoadMore(page = page)
                .map { it }
                .filter { it!=null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view.loadMoreResponse(it)
                },object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        view.showError(msg)
                    }
                })
        addDisposable(disposable)
    }
}
