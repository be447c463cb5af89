/*
 * Turns view requests for expert-service search into model calls and routes the replies back to
 * the view. Each request takes an observable from the model built in createModel, drops null
 * emissions, delivers on the Android main thread, and passes its subscription to addDisposable.
 * First-page results go through requestListImpl, which chooses the no-network, empty or result
 * callback. Load-more results reach the view without those checks.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.presenter

import android.util.Log

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceItemBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceTypeBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.contract.IExpertServiceSearchContract
import com.jalvitra.welreno_atk8.ui.search.expertservice.http.ExpertServiceParam
import com.jalvitra.welreno_atk8.ui.search.expertservice.model.ExpertServiceSearchModelImpl
import com.welreno.ydlcommon.data.YDLBaseAPIResponse
import com.welreno.ydlcommon.mvp.RxPresenter
import com.welreno.ydlcommon.utils.tools.RxNetTool

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ExpertServiceSearchPresenterImpl(view: IExpertServiceSearchContract.View) : RxPresenter<IExpertServiceSearchContract.View, IExpertServiceSearchContract.Model>(view), IExpertServiceSearchContract.Presenter {
    override fun createModel(): IExpertServiceSearchContract.Model {
        return ExpertServiceSearchModelImpl()
    }

    /**
     * Errors on the head request hit an empty call override, so the view gets no callback when it
     * fails.
     */
    override fun listHeadRequest(param: BaseCommand) {
        val disposable = model!!.listHeadRequest(param).map {
            it
        }.filter {
            it != null
        }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer<ExpertServiceHeadBean> {
                    view!!.listHeadResponse(it)
                }, object : CoustomThrowableAction() {
            override fun call(msg: String?) {
            }
        }
        )
        addDisposable(disposable)
    }

    /**
     * On error, the message is logged and the view is told through expertServiceSearchFail.
     */
    override fun expertServiceSearch(param: ExpertServiceParam) {
        Log.i("paramLog", param.toString())
        val disposable = model!!.expertServiceSearch(param)
                .map {
                    it
                }.filter {
            it != null
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<YDLBaseAPIResponse<ExpertServiceTypeBean>> {
            // The list nested at data.data.list is passed on with the show_type from this same
            // param.
            requestListImpl(it.data.data.list, param.show_type)
        }, object : CoustomThrowableAction() {
            override fun call(msg: String) {
                Log.i("logMsg", msg)
                view!!.expertServiceSearchFail()

            }
        })
        addDisposable(disposable)
    }

    /**
     * The checks run in order. With no connection, noNetWork is called even when a list arrived.
     * With a connection, a null or empty list calls showError with an empty message, and only a
     * non-empty list reaches expertServiceSearchResponse.
     */
    private fun requestListImpl(list: MutableList<ExpertServiceItemBean>?, type: Int) {
        if (!RxNetTool.isConnected(view!!.viewContext)) {
            view!!.noNetWork()
        } else if (list == null || list.isEmpty()) {
            view!!.showError("")
        } else {
            view!!.expertServiceSearchResponse(list, type)

        }
    }

    override fun expertServiceSearchLoadMore(param: ExpertServiceParam) {
        val disposable = model!!.expertServiceSearch(param)
                .map {
                    it
                }.filter {
            it != null
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<YDLBaseAPIResponse<ExpertServiceTypeBean>> {
            // The list goes straight to loadMoreResponse, and errors pass their message to
            // showError.
            view!!.loadMoreResponse(it.data.data.list)
        }, object : CoustomThrowableAction() {
            override fun call(msg: String) {
                view!!.showError(msg)
            }
        })
        addDisposable(disposable)
    }

}
