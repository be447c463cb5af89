/*
 * Builds RxJava steps for requests: a bean is checked for connectivity and flattened to a string
 * map on an io thread, and a reply passes on only when its code is 0, else it becomes an
 * ApiThrowable carrying its msg.
 */
package com.welreno.ydlcommon.http

import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.utils.tools.RxNetTool
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException

object RxUtils {
    @JvmStatic
    fun <T> mapObservable(t:T): Observable<HashMap<String, String>> {
        return Observable.just(t)
            .compose(netCheck())
            .subscribeOn(Schedulers.io())
            .map{ MapUtils.bean2Map(it) }
    }

    @JvmStatic
    fun <T> netCheck(): ObservableTransformer<T, T> {
        // The check runs once, when compose applies this transformer, not on each subscription;
        // when offline, the source is swapped for a ConnectException error.
        return ObservableTransformer { t ->
            if (RxNetTool.isConnected(YdlCommonApp.app)) t
            else Observable.error(ConnectException())
        }
    }

    @JvmStatic
    fun <T> handleResult(): ObservableTransformer<Response<T>, Response<T>> {
        return ObservableTransformer { o ->
            o.flatMap {
                when {
                    it.code == 0 -> Observable.just(it)
                    else -> Observable.error<Response<T>>(ApiThrowable(it.msg))
                }
            }
        }
    }

    @JvmStatic
    fun <T> resultData(): ObservableTransformer<BaseResponse<T>, T> {
        return ObservableTransformer { o ->
            o.flatMap {
                when {
                    // Unwraps data, so the downstream sees only the payload, without code or msg.
                    it.code == 0 -> Observable.just(it.data)
                    else -> Observable.error<T>(ApiThrowable(it.msg))
                }
            }
        }
    }
}
