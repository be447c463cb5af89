/*
 * Declares the MVP contract for a trend's detail screen: the Presenter loads the detail, posts
 * comments or replies, sends warm reactions, and fetches and submits report reasons through the
 * Model's Observables, and the View receives the results and toggles its progress view and dialog.
 */
package com.jalvitra.welreno_atk8.ui.trend.contract

import com.jalvitra.welreno_atk8.ui.trend.bean.ReplyBean
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsDetailInfoBean
import com.jalvitra.welreno_atk8.ui.trend.bean.ZanResultBean
import com.jalvitra.welreno_atk8.ui.trend.http.param.CommentOrReplyCmd
import com.jalvitra.welreno_atk8.ui.trend.http.param.ReportWorryCmd
import com.jalvitra.welreno_atk8.ui.trend.http.param.TrendsInfo
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView
import io.reactivex.Observable

interface ITrendDetailContract {

    interface View: MVPView{
        /**
         * Receives the whole BaseResponse, not only the unwrapped bean.
         */
        fun trendDetailResponseSuccess(resp: BaseResponse<TrendsDetailInfoBean>)
        fun commitReplySuccess(bean: BaseResponse<ReplyBean>)
        fun showInputLayout(hint: String, trendId: Int, type: Int)
        fun showProgressView()
        fun stopProgressView()
        fun stopDialogView()
        fun showDialogView()
        fun warmSuccess(bean: ZanResultBean)
        /**
         * Reason ids and reason texts arrive as two separate mutable lists.
         */
        fun getReportReasonSuccess(reportReasonsId: MutableList<String>,reportReasons: MutableList<String>)
    }

    interface Model: MVPModel{
        fun getTrendsDetail(cmd: TrendsInfo): Observable<BaseResponse<TrendsDetailInfoBean>>
        fun commitReplyResult(cmd: CommentOrReplyCmd): Observable<BaseResponse<ReplyBean>>
        /**
         * Both report calls are typed BaseResponse<Any>, while the View expects string lists of
         * ids and texts.
         */
        fun getReportReson(): Observable<BaseResponse<Any>>
        fun report(cmd: ReportWorryCmd): Observable<BaseResponse<Any>>
    }

    interface Presenter: MVPPresenter<View, Model>{
        fun getTrendDetail(id: Int)
        fun commitReply(type: Int, trendId: Int, content: String)
        fun warmTrend(id: Int)
        fun getReportReson()
        fun report(trendId: Int,reasonId: Int)
    }
}
