/*
 * Declares the three MVP roles for the expert-service search screen and the calls between them.
 * The View supplies the typed search word and a Context. It receives the list header, the first
 * page of results with a type code, further pages through loadMoreResponse, and error or
 * no-network signals. The Presenter takes a BaseCommand for the header and an ExpertServiceParam
 * for either a fresh search or a load-more. Its Model turns those requests into Observables of the
 * header bean and of a typed API response.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.contract

import android.content.Context

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceItemBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceTypeBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.http.ExpertServiceParam
import com.welreno.ydlcommon.data.YDLBaseAPIResponse
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView

import io.reactivex.Observable

interface IExpertServiceSearchContract {

    interface View : MVPView {
        fun listHeadResponse(bean: ExpertServiceHeadBean)
        fun setPage(page: Int)
        fun expertServiceSearchResponse(list: MutableList<ExpertServiceItemBean>, type: Int)
        fun loadMoreResponse(list: MutableList<ExpertServiceItemBean>)
        fun showError(msg: String?)
        fun noNetWork()
        val eidtSearchWord: String
        val viewContext: Context
        fun expertServiceSearchFail()
        fun listHeadRequest()
        fun expertServiceSearch(param: ExpertServiceParam)
    }

    interface Presenter : MVPPresenter<View, Model> {
        fun listHeadRequest(param: BaseCommand)
        fun expertServiceSearch(param: ExpertServiceParam)
        fun expertServiceSearchLoadMore(param: ExpertServiceParam)
    }

    interface Model : MVPModel {
        fun listHeadRequest(param: BaseCommand): Observable<ExpertServiceHeadBean>
        fun expertServiceSearch(param: ExpertServiceParam): Observable<YDLBaseAPIResponse<ExpertServiceTypeBean>>
    }
}
