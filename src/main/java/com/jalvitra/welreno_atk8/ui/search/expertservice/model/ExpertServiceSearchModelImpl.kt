/*
 * Acts as the model of the expert-service search contract, delegating both requests to
 * ExpertServiceDataManager.http and shaping the results for the presenter.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.model

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceTypeBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.contract.IExpertServiceSearchContract
import com.jalvitra.welreno_atk8.ui.search.expertservice.http.ExpertServiceDataManager
import com.jalvitra.welreno_atk8.ui.search.expertservice.http.ExpertServiceParam
import com.welreno.ydlcommon.data.YDLBaseAPIResponse
import com.welreno.ydlcommon.http.RxUtils
import io.reactivex.Observable

class ExpertServiceSearchModelImpl : IExpertServiceSearchContract.Model {
    /**
     * Composes through RxUtils.resultData(), which turns the wrapped header response into a stream
     * of the bare ExpertServiceHeadBean.
     */
    override fun listHeadRequest(param: BaseCommand): Observable<ExpertServiceHeadBean> =
            ExpertServiceDataManager.http.listHeadRequest(param).compose(RxUtils.resultData())

    /**
     * Unlike listHeadRequest, the response wrapper is passed through unchanged, so the subscriber
     * must read its status and data itself.
     */
    override fun expertServiceSearch(param: ExpertServiceParam): Observable<YDLBaseAPIResponse<ExpertServiceTypeBean>> =
            ExpertServiceDataManager.http.expertServiceSearch(param)
}
