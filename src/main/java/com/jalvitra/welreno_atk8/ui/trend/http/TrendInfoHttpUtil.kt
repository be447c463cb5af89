/*
 * Sends the trend action for a BaseCommand. RetrofitUtils.getPostList and getMaps turn the command
 * into a request map, which goes to TrendApi.zanAction on the Rx Retrofit instance; the caller
 * subscribes.
 */
package com.jalvitra.welreno_atk8.ui.trend.http

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.trend.bean.ZanResultBean
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

/**
 * 对于Trend的点赞等基本事件的处理在这里
 */
class TrendInfoHttpUtil private constructor(){
    companion object {
        fun doLikeAction(cmd: BaseCommand):Observable<BaseResponse<ZanResultBean>>{
            val list = RetrofitUtils.getPostList(cmd)
            return RetrofitUtils.getRxRetrofit().create(TrendApi::class.java)
                    .zanAction(RetrofitUtils.getMaps(list))
        }
    }
}
