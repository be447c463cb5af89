/*
 * Presents the trend detail screen: it loads a trend, reports it, fetches report reasons, posts a
 * comment or reply, and sends the warm action. Requests come from TrendDetailModelImpl, except
 * warmTrend, which calls TrendInfoHttpUtil.doLikeAction directly. Each call subscribes on the io
 * scheduler and observes on the main thread. It stops the view's dialog or progress indicator
 * before handling the result. Stream errors are shown as a toast of the throwable's message.
 */
package com.jalvitra.welreno_atk8.ui.trend.presenter

import com.jalvitra.welreno_atk8.ui.trend.contract.ITrendDetailContract
import com.jalvitra.welreno_atk8.ui.trend.http.TrendInfoHttpUtil
import com.jalvitra.welreno_atk8.ui.trend.http.param.CommentOrReplyCmd
import com.jalvitra.welreno_atk8.ui.trend.http.param.ReportWorryCmd
import com.jalvitra.welreno_atk8.ui.trend.http.param.TrendsInfo
import com.jalvitra.welreno_atk8.ui.trend.http.param.ZanAction
import com.jalvitra.welreno_atk8.ui.trend.model.TrendDetailModelImpl
import com.google.gson.internal.LinkedTreeMap
import com.welreno.ydlcommon.mvp.RxPresenter
import com.welreno.ydlcommon.utils.tools.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrendDetailPresenterImpl(view: ITrendDetailContract.View): RxPresenter<ITrendDetailContract.View
        , ITrendDetailContract.Model>(view),ITrendDetailContract.Presenter{
    override fun report(trendId: Int, reasonId: Int) {
        view!!.showDialogView()
        val cmd = ReportWorryCmd(trendId,reasonId)
        model!!.report(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view!!.stopDialogView()
            if (it.code == 0){
                ToastUtil.toastShort("举报成功")
            }
            else {
                ToastUtil.toastShort(it.msg)
            }
        },{
            view!!.stopDialogView()
            ToastUtil.toastShort(it.message)
        })
    }

    override fun getReportReson() {
        view!!.showDialogView()
        model!!.getReportReson().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view!!.stopDialogView()
            // 举报原因以 id -> 描述 的映射返回
            val reportReasonsmaps : LinkedTreeMap<String,String> = it.data as LinkedTreeMap<String, String>
            val reportReasonsId : MutableList<String> = mutableListOf()
            val reportReasons : MutableList<String> = mutableListOf()
            // LinkedTreeMap iterates in insertion order, so the two lists stay aligned by index.
            // For example, an entry "3" to "spam" puts "3" in reportReasonsId and "spam" at the
            // same index in reportReasons.
            reportReasonsmaps.forEach { (t, u) ->
                reportReasonsId.add(t)
                reportReasons.add(u)
            }
            view!!.getReportReasonSuccess(reportReasonsId,reportReasons)
        },{
            view!!.stopDialogView()
            ToastUtil.toastShort(it.message)
        })

    }

    override fun createModel(): ITrendDetailContract.Model {
        return TrendDetailModelImpl()
    }

    override fun commitReply(type: Int, trendId: Int, content: String) {
        // The type and trend id are sent as strings in CommentOrReplyCmd.
        val camd = CommentOrReplyCmd(type.toString(), trendId.toString(), content)
        view!!.showDialogView()
        model!!.commitReplyResult(camd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view!!.stopDialogView()
            // The whole BaseResponse is passed to commitReplySuccess, with no code check in this
            // method.
            view!!.commitReplySuccess(it)
        },{
            view!!.stopDialogView()
            ToastUtil.toastShort(it.message)
        })
    }

    override fun warmTrend(id: Int) {
        view!!.showDialogView()
        // This call skips the model and uses the static TrendInfoHttpUtil request instead. The
        // trend id is converted to a string for the command.
        val cmd = ZanAction(type = "2", topic_id = id.toString())
        TrendInfoHttpUtil.doLikeAction(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view!!.stopDialogView()
            if (it.code == 0){
                view!!.warmSuccess(it.data)
            }else {
                ToastUtil.toastShort(it.msg)
            }
        },{
            view!!.stopDialogView()
            ToastUtil.toastShort(it.message)
        })
    }

    override fun getTrendDetail(id: Int) {
        // Loading the detail uses the progress view, while the other actions use the dialog view.
        view!!.showProgressView()

        val cmd = TrendsInfo(id)
        model!!.getTrendsDetail(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view!!.stopProgressView()
            // The full response goes to trendDetailResponseSuccess, and its code is not checked
            // here.
            view!!.trendDetailResponseSuccess(it)
        },{
            view!!.stopProgressView()
            ToastUtil.toastShort(it.message)
        })
    }
}
