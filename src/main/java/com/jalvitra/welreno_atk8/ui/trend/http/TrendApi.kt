package com.jalvitra.welreno_atk8.ui.trend.http

import com.jalvitra.welreno_atk8.ui.trend.bean.PublishTrendResultBean
import com.jalvitra.welreno_atk8.ui.trend.bean.ReplyBean
import com.jalvitra.welreno_atk8.ui.trend.bean.TopicListDataBean
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsDetailInfoBean
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsListBean
import com.jalvitra.welreno_atk8.ui.trend.bean.ZanResultBean
import com.welreno.ydlcommon.http.BaseResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * 心事（动态）相关接口
 */
interface TrendApi {

    /** 心事列表 */
    @FormUrlEncoded
    @POST("dynamic/list")
    fun fetchPhpTrendList(@FieldMap fields: Map<String, String>): Observable<TrendsListBean>

    /** 心事详情，含评论 */
    @FormUrlEncoded
    @POST("dynamic/detail")
    fun getTrendsDetail(@FieldMap fields: Map<String, String>): Observable<BaseResponse<TrendsDetailInfoBean>>

    /** 发布心事，图片与字段一起上传 */
    @Multipart
    @POST("dynamic/publish")
    fun publishTrend(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Observable<BaseResponse<PublishTrendResultBean>>

    /** 评论心事或回复评论 */
    @FormUrlEncoded
    @POST("dynamic/comment")
    fun commitReply(@FieldMap fields: Map<String, String>): Observable<BaseResponse<ReplyBean>>

    /** 点赞、取消点赞 */
    @FormUrlEncoded
    @POST("dynamic/zan")
    fun zanAction(@FieldMap fields: Map<String, String>): Observable<BaseResponse<ZanResultBean>>

    /** 举报原因：id -> 描述 */
    @FormUrlEncoded
    @POST("dynamic/report-reason")
    fun getReportReason(@FieldMap fields: Map<String, String>): Observable<BaseResponse<Any>>

    /** 举报心事 */
    @FormUrlEncoded
    @POST("dynamic/report")
    fun report(@FieldMap fields: Map<String, String>): Observable<BaseResponse<Any>>

    /** 可选话题：关注的和推荐的 */
    @FormUrlEncoded
    @POST("dynamic/topic-list")
    fun fetchTopicList(@FieldMap fields: Map<String, String>): Observable<BaseResponse<TopicListDataBean>>
}
