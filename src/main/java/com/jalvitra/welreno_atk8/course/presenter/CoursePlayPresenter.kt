/*
 * Fetches course playback data for the activity it holds and returns the result to it. getInitData
 * shows a loading dialog and builds a command from course_id and type. It runs the request on the
 * IO scheduler and handles the reply on the main thread, where the dialog is dismissed on both the
 * success and error paths. A code of 0 with a CoursePlayBean body goes to updateView, other codes
 * toast the server message, and failures go to RetrofitUtils.handleError.
 */
package com.jalvitra.welreno_atk8.course.presenter

import android.content.Context

import com.evbevia.lib.net.BaseResponse
import com.jalvitra.welreno_atk8.course.model.CoursePlayBean
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.ui.course.CoursePlayActivity
import com.welreno.ydlcommon.utils.tools.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 课程播放页presenter
 */
class CoursePlayPresenter(val view: CoursePlayActivity) {

    fun getInitData(course_id: Int, type: Int) {
        view.showLoadingDialog()
        var cmd = Command.GetCoursePlayData(course_id, type)
        RetrofitUtils.getCoursePlayData(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resp: BaseResponse<CoursePlayBean>? ->
                    view.dissmissLoadingDialog()
                    when (resp!!.code) {
                        0 -> {
                            // A zero code with a null body shows a parse-error toast instead of
                            // updating the view.
                            if (resp.data != null && resp.data is CoursePlayBean) {
                                view.updateView(resp.data!!)
                            } else {
                                ToastUtil.toastShort(view, "解析出错")
                            }
                        }
                        else -> ToastUtil.toastShort(view, resp.msg)
                    }

                },
                        Consumer { t: Throwable ->
                            view.dissmissLoadingDialog()
                            RetrofitUtils.handleError(view, t)
                        }
                )

    }


}
