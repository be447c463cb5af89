/*
 * Fetches the coupon and the listen-list data by forwarding to ListenListDataManager.http and
 * passing each resulting Observable through RxUtils.resultData() before returning it. The caller
 * subscribes to what is returned.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.model

import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.contract.IListenListContract
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListDataManager
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListParam
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

/**
 * @Description: 听说列表结果处理类
 */
class ListenListModelImpl : IListenListContract.Model {

    override fun getCoupon(): Observable<ResponseStruct.Coupon> {
        return ListenListDataManager.http.getCoupon().compose(RxUtils.resultData())
    }

    /**
     * The param object is passed to the HTTP layer unchanged.
     */
    override fun listenListRequest(param: ListenListParam): Observable<ListenListBean> {
        return ListenListDataManager.http.listenListRequest(param).compose(RxUtils.resultData())
    }

}
