/*
 * Declares the MVP contract for the trend home list: the Presenter requests the first page or, via
 * onLoadMore, further pages, and the View gets them through separate fresh and load-more callbacks
 * or a failure.
 */
package com.jalvitra.welreno_atk8.ui.trend.contract

import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsListBean
import com.jalvitra.welreno_atk8.ui.trend.http.param.TrendListCmd
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView
import io.reactivex.Observable

interface ITrendHomePagerContract {

    interface View: MVPView{
        fun newHomeRequest()
        fun newHomeResponse(datalist: List<TrendsListBean.Trend>)
        fun loadMoreResponse(datalist: List<TrendsListBean.Trend>)
        fun newHomeRequestFail()
        fun showError(msg: String?)
    }

    interface Model: MVPModel{
        /**
         * Emits TrendsListBean directly, not wrapped in BaseResponse.
         */
        fun dataRequest(param: TrendListCmd):Observable<TrendsListBean>
    }

    interface Presenter: MVPPresenter<View, Model>{
        fun newHomeRequest()
        fun onLoadMore(page: Int, topic: String, lastId: String)
    }
}
