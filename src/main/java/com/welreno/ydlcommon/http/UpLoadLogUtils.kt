/*
 * Builds a Command from the url parameter, error code and message and sends it through
 * ApiRequestUtil on an io thread; the reply's code and msg, or the error, are only logged on the
 * main thread, and the returned Disposable is dropped.
 */
package com.welreno.ydlcommon.http

import com.welreno.ydlcommon.http.api.ApiRequestUtil
import com.welreno.ydlcommon.http.api.Command
import com.welreno.ydlcommon.utils.tools.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object UpLoadLogUtils {
    fun upLoadLog(urlParam: String, errorCode: Int, msg: String) {
        val c = Command.upLoadLoginStatus(urlParam, errorCode, msg)
        ApiRequestUtil.upLoadLoginStatus(c)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LogUtil.d("upload status : ${it.code} ${it.msg}")
                }, {
                    LogUtil.d("upload log error: $it")
                })
    }
}
