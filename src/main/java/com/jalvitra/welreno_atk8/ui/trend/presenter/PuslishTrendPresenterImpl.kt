/*
 * Drives the publish screen: it loads the available topics and sends a new trend with its images
 * through PublishTrendModelImpl. Each call shows progress on the view, runs the model's Observable
 * on the io scheduler and delivers the result on the Android main thread. There, progress is
 * dismissed before the response code is checked. Code 0 counts as success, and other codes toast
 * the server message. Stream errors toast the throwable's message.
 */
package com.jalvitra.welreno_atk8.ui.trend.presenter

import com.jalvitra.welreno_atk8.ui.homepager.model.PublishTrendModelImpl
import com.jalvitra.welreno_atk8.ui.trend.contract.IPublishTrendContract
import com.jalvitra.welreno_atk8.ui.trend.http.param.AllTopicCmd
import com.jalvitra.welreno_atk8.ui.trend.http.param.PublishTrend
import com.welreno.ydlcommon.mvp.RxPresenter
import com.welreno.ydlcommon.utils.tools.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class PuslishTrendPresenterImpl(view:IPublishTrendContract.View): RxPresenter<IPublishTrendContract.View, IPublishTrendContract.Model>(view),IPublishTrendContract.Presenter {
    override fun createModel(): IPublishTrendContract.Model {
        return PublishTrendModelImpl()
    }
    /**
     * 获取所有可用话题
     */
    override fun getTopicData() {
        val alltopicCmd = AllTopicCmd("1", "1")
        view!!.showProgress()
        model!!.getTopicData(alltopicCmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view!!.dismissProgress()
            if (it.code == 0) {
                view!!.getTopicDataSuccess(it.data)
            } else {
                ToastUtil.toastShort(it.msg)
            }
        }, {
            view!!.dismissProgress()
            ToastUtil.toastShort(it.message)
        })
    }

    /**
     * 发布心情
     * @param anonymous 是否匿名
     * @param topicId 话题的Id
     * @param content 心情相关的内容
     * @param title 要公开显示的心情words
     * @param isDoctorShow 0:否     1:是   是否直接推送给在线相应类型的咨询师
     * @param files 携带的图片
     */
    override fun publishTrend(anonymous: Int,
                              topicId: String,
                              content: String,
                              title: String,
                              isDoctorShow: Int,
                              files: Array<File>) {
        // 请求参数
        val trendParam = PublishTrend()
        trendParam.anonymous = anonymous
        trendParam.topic_id = topicId
        trendParam.content = content
        trendParam.title = title
        trendParam.is_doctor_show = isDoctorShow
        view!!.showProgress()
        // The files array goes to the model alongside the PublishTrend parameters rather than
        // inside them.
        model!!.publishTrend(trendParam,files).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view!!.dismissProgress()
            // setIsPublising(false) runs on both the success and the error path, so the flag is
            // reset whatever the response code is.
            view!!.setIsPublising(false)
            if (it.code == 0) {
                view!!.publishSuccess()
                ToastUtil.toastShort("发布成功")
            } else if (it.code == 1000020) {
                view!!.publishFail(it.data)
            }else {
                ToastUtil.toastShort(it.msg)
            }
        }, {
            view!!.setIsPublising(false)
            view!!.dismissProgress()
            ToastUtil.toastShort(it.message)
        })
    }
}
