/*
 * Declares the home page's MVP contract. Model exposes the home data as an Observable list,
 * Presenter declares the request, customer-service and local-data entry points, and View receives
 * success or failure results, audio play and pause requests, and the chat result.
 */
package com.jalvitra.welreno_atk8.ui.homepager.contract

import android.content.Context

import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView

import io.reactivex.Observable

interface IHomePagerContract {
    interface View : MVPView {
        fun requestHomePagerData()
        fun requestDataFail(msg: String)
        fun homePagerResponseSuccess(dataList: List<HomePagerDataBean>)
        /**
         * type is one of the IHomePagerConfig TYPE_ codes; HomeImpl sends TYPE_FM or TYPE_CONFIDE,
         * and position is the item index the caller passes through unchanged.
         */
        fun player(musicUrl: String?,imageUrl:String?,position: Int,type:Int)
        fun onPlayerPause(position: Int,type:Int)
        fun chatServiceSuccess(data: ResponseStruct.MsgHome)
        fun getHomeContext(): Context
    }

    interface Presenter : MVPPresenter<View, Model> {
        fun requestHomePagerData()
        fun chatWithService()
        fun localData()
    }

    interface Model : MVPModel {
        /**
         * Emits the whole home page as one list of HomePagerDataBean instead of one item at a
         * time.
         */
        fun requestHomePagerData(): Observable<List<HomePagerDataBean>>
    }
}
