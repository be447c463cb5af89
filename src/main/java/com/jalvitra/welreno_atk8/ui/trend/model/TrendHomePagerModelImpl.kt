/*
 * Fetches the trend list. The TrendListCmd is turned into a map by RetrofitUtils.getPostList and
 * getMaps, then sent with TrendApi.fetchPhpTrendList.
 */
package com.jalvitra.welreno_atk8.ui.trend.model

import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsListBean
import com.jalvitra.welreno_atk8.ui.trend.contract.ITrendHomePagerContract
import com.jalvitra.welreno_atk8.ui.trend.http.TrendApi
import com.jalvitra.welreno_atk8.ui.trend.http.param.TrendListCmd

import io.reactivex.Observable

class TrendHomePagerModelImpl :ITrendHomePagerContract.Model{
    /**
     * The result type is a bare TrendsListBean, not the BaseResponse wrapper the detail model
     * returns.
     */
    override fun dataRequest(param: TrendListCmd): Observable<TrendsListBean> {
        val list = RetrofitUtils.getPostList(param)
        return RetrofitUtils.getRxRetrofit().create(TrendApi::class.java)
                .fetchPhpTrendList(RetrofitUtils.getMaps(list))
    }
}
