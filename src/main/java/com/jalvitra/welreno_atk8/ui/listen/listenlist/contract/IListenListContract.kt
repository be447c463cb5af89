/*
 * Defines the MVP contract for the listen list: the Model returns Observables of page data and
 * coupon, the Presenter starts those requests, and the View receives the success, failure, coupon
 * or error callbacks.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.contract

import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListParam
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView

import io.reactivex.Observable

interface IListenListContract {
    interface Model: MVPModel{
        fun listenListRequest(param: ListenListParam): Observable<ListenListBean>
        fun getCoupon(): Observable<ResponseStruct.Coupon>
    }
    interface Presenter: MVPPresenter<View, Model>{
        fun listenListRequest(param: ListenListParam)
        fun initCoupon()
    }
    interface View: MVPView{
        fun listenListRequest()
        //获取页面数据成功
        fun listenListResponse(listBean: ListenListBean)
        //获取页面数据失败
        fun listenListRequestFail()
        //获取优惠券
        fun coupnResponse(coupn: ResponseStruct.Coupon)

        /**
         * The message is nullable, so implementations must handle null.
         */
        fun showError(msg: String?)
    }
}
