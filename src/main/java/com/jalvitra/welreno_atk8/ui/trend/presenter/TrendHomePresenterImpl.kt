/*
 * Fetches trend list pages through the model on an IO thread and hands the results to the view on
 * the main thread. newHomeRequest always asks for page 1 with fixed values, while onLoadMore
 * passes the caller's page, topic and last ID. A response code of 0 goes to the view, and any
 * other code or a stream error only shows a short toast.
 */
package com.jalvitra.welreno_atk8.ui.trend.presenter

import com.jalvitra.welreno_atk8.ui.trend.contract.ITrendHomePagerContract
import com.jalvitra.welreno_atk8.ui.trend.http.param.TrendListCmd
import com.jalvitra.welreno_atk8.ui.trend.model.TrendHomePagerModelImpl
import com.welreno.ydlcommon.mvp.RxPresenter
import com.welreno.ydlcommon.utils.tools.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrendHomePresenterImpl(view: ITrendHomePagerContract.View) : RxPresenter<ITrendHomePagerContract.View, ITrendHomePagerContract.Model>(view), ITrendHomePagerContract.Presenter{
    override fun createModel(): ITrendHomePagerContract.Model {
        return TrendHomePagerModelImpl()
    }

    override fun newHomeRequest() {
        // This is the same command shape as onLoadMore, fixed to page 1 with "0" in the topic and
        // last-ID positions.
        val cmd = TrendListCmd(
                "1",
                1,
                "0",
                "0"
        )
        model.dataRequest(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only code 0 reaches the view, so on failure the view receives no callback.
                    if (it.code == 0) {
                        view.newHomeResponse(it.data)
                    } else {
                        ToastUtil.toastShort(it.msg)
                    }
                },{
                    // Transport or parsing errors arrive here; without this handler RxJava would
                    // send them to its global error handler.
                    ToastUtil.toastShort(it.message)
                })
    }

    override fun onLoadMore(page: Int, topic: String, lastID: String) {
        val cmd = TrendListCmd(
                "1",
                page,
                topic,
                lastID
        )
        model.dataRequest(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 0) {
                        // This uses the separate loadMoreResponse callback rather than
                        // newHomeResponse.
                        view.loadMoreResponse(it.data)
                    } else {
                        ToastUtil.toastShort(it.msg)
                    }
                },{
                    ToastUtil.toastShort(it.message)
                })
    }
}
