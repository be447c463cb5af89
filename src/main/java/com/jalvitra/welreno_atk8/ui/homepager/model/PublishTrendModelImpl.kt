/*
 * Builds the trend-screen requests for fetching topics and publishing a post with attached files.
 * Each method flattens its parameter object into a post list with RetrofitUtils and converts that
 * list into a map. It creates a fresh TrendApi proxy on every call and returns the Observable
 * without subscribing to it.
 */
package com.jalvitra.welreno_atk8.ui.homepager.model

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.trend.bean.PublishTrendResultBean
import com.jalvitra.welreno_atk8.ui.trend.bean.TopicListDataBean
import com.jalvitra.welreno_atk8.ui.trend.contract.IPublishTrendContract
import com.jalvitra.welreno_atk8.ui.trend.http.TrendApi
import com.jalvitra.welreno_atk8.ui.trend.http.param.PublishTrend
import com.welreno.ydlcommon.http.BaseResponse

import io.reactivex.Observable

import java.io.File

import okhttp3.RequestBody

class PublishTrendModelImpl : IPublishTrendContract.Model {

    /**
     * The command's fields go out as plain map entries, with no file parts.
     */
    override fun getTopicData(cmd: BaseCommand): Observable<BaseResponse<TopicListDataBean>> {
        val postList = RetrofitUtils.getPostList(cmd)
        val maps = RetrofitUtils.getMaps(postList)
        return RetrofitUtils.getRxRetrofit().create(TrendApi::class.java).fetchTopicList(maps)
    }

    override fun publishTrend(bean: PublishTrend, files: Array<out File>): Observable<BaseResponse<PublishTrendResultBean>> {
        val postList = RetrofitUtils.getPostList(bean)
        // The files are spread as varargs under the "FILE" name. The resulting map keys part names
        // to RequestBody values for the multipart upload.
        val maps: Map<String, RequestBody> = RetrofitUtils.getFileMaps(postList, "FILE", *files)
        return RetrofitUtils.getRxRetrofit().create(TrendApi::class.java).publishTrend(maps)
    }
}
