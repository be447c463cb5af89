/*
 * Implements the trend detail Model by turning each command into a request map and returning the
 * matching TrendApi call as an Observable. Every method takes the same path:
 * RetrofitUtils.getPostList on the command, RetrofitUtils.getMaps on that list, then a TrendApi
 * proxy created from getRxRetrofit. Nothing is subscribed here, so threading and result handling
 * belong to the presenter that subscribes.
 */
package com.jalvitra.welreno_atk8.ui.trend.model

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.trend.bean.ReplyBean
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsDetailInfoBean
import com.jalvitra.welreno_atk8.ui.trend.contract.ITrendDetailContract
import com.jalvitra.welreno_atk8.ui.trend.http.TrendApi
import com.jalvitra.welreno_atk8.ui.trend.http.param.CommentOrReplyCmd
import com.jalvitra.welreno_atk8.ui.trend.http.param.ReportWorryCmd
import com.jalvitra.welreno_atk8.ui.trend.http.param.TrendsInfo
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

class TrendDetailModelImpl : ITrendDetailContract.Model{


    override fun report(cmd: ReportWorryCmd):Observable<BaseResponse<Any>> {
        val list = RetrofitUtils.getPostList(cmd)
        val map = RetrofitUtils.getMaps(list)

        return RetrofitUtils.getRxRetrofit().create(TrendApi::class.java).report(map)
    }

    override fun getReportReson(): Observable<BaseResponse<Any>>{
        // The reason list has no arguments of its own, so a plain BaseCommand is passed through
        // the same list-and-map path as the other requests.
        val list = RetrofitUtils.getPostList(BaseCommand())
        val map = RetrofitUtils.getMaps(list)

        return RetrofitUtils.getRxRetrofit().create(TrendApi::class.java).getReportReason(map)
    }

    override fun commitReplyResult(cmd: CommentOrReplyCmd): Observable<BaseResponse<ReplyBean>> {
        val list = RetrofitUtils.getPostList(cmd)
        val map = RetrofitUtils.getMaps(list)

        return RetrofitUtils.getRxRetrofit().create(TrendApi::class.java).commitReply(map)
    }

    override fun getTrendsDetail(cmd: TrendsInfo):Observable<BaseResponse<TrendsDetailInfoBean>> {
        val list = RetrofitUtils.getPostList(cmd)
        val map = RetrofitUtils.getMaps(list)
        return  RetrofitUtils.getRxRetrofit().create(TrendApi::class.java).getTrendsDetail(map)
    }

}
