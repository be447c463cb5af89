/*
 * Declares the MVP contract for publishing a trend: the Presenter takes the post fields and files,
 * the Model exposes the request calls as Rx Observables of BaseResponse, and the View gets
 * success, failure, progress, publishing-state and topic-data callbacks.
 */
package com.jalvitra.welreno_atk8.ui.trend.contract

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.ui.trend.bean.PublishTrendResultBean
import com.jalvitra.welreno_atk8.ui.trend.bean.TopicListDataBean
import com.jalvitra.welreno_atk8.ui.trend.http.param.PublishTrend
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.mvp.MVPModel
import com.welreno.ydlcommon.mvp.MVPPresenter
import com.welreno.ydlcommon.mvp.MVPView
import io.reactivex.Observable
import java.io.File

interface IPublishTrendContract {

    interface View: MVPView{
        fun publishSuccess()
        fun publishFail(bean: PublishTrendResultBean)
        fun showProgress()
        fun dismissProgress()
        fun setIsPublising(isPublising: Boolean)
        fun getTopicDataSuccess(bean: TopicListDataBean)
    }

    interface Model: MVPModel{
        /**
         * Array<out File> also accepts the Array<File> the Presenter receives.
         */
        fun publishTrend(bean: PublishTrend, files: Array<out File>): Observable<BaseResponse<PublishTrendResultBean>>
        fun getTopicData(cmd: BaseCommand): Observable<BaseResponse<TopicListDataBean>>
    }


    interface Presenter: MVPPresenter<View, Model>{
        /**
         * The anonymous and isDoctorShow flags are passed as Int, not Boolean.
         */
        fun publishTrend(anonymous: Int, topicId: String, content: String, title: String, isDoctorShow: Int, files: Array<File>)
        fun getTopicData()
    }

}
