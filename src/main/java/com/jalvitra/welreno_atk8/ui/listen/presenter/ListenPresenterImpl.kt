/*
 * Pairs the listen view with a presenter whose model, produced by the overridden createModel hook,
 * is a ListenModelImpl.
 */
package com.jalvitra.welreno_atk8.ui.listen.presenter

import com.jalvitra.welreno_atk8.ui.contract.IListenContract
import com.jalvitra.welreno_atk8.ui.listen.model.ListenModelImpl
import com.welreno.ydlcommon.mvp.RxPresenter

class ListenPresenterImpl(view: IListenContract.View) : RxPresenter<IListenContract.View, IListenContract.Model>(view), IListenContract.Presenter {
    /**
     * Each call builds a new instance; nothing is cached here.
     */
    override fun createModel(): IListenContract.Model {
        return ListenModelImpl()
    }
}
