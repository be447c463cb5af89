/*
 * Supplies the home-page list to the presenter layer. It calls the shared HTTP implementation and
 * strips the response wrapper.
 */
package com.jalvitra.welreno_atk8.ui.homepager.model

import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.contract.IHomePagerContract
import com.jalvitra.welreno_atk8.ui.homepager.http.HomePagerDataManager
import com.welreno.ydlcommon.http.RxUtils

import io.reactivex.Observable

class HomePagerModelImpl : IHomePagerContract.Model {
    override fun requestHomePagerData(): Observable<List<HomePagerDataBean>> {
        // resultData() turns the BaseResponse stream into a stream of its list payload, as the
        // declared return type requires.
        return HomePagerDataManager.http.newHomeRequest().compose(RxUtils.resultData())
    }
}
