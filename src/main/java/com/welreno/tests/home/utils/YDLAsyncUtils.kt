/*
 * Runs caller work on the RxJava io scheduler and delivers the outcome on the Android main thread.
 * asyncAsResult passes the work's return value to asyncResult, or null if the work threw. async
 * discards both the result and any error. delayAsync waits on a timer and then calls async.
 */
package com.welreno.tests.home.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class YDLAsyncUtils {

    interface AsyncObjecyer {
        open fun doAsyncAction()
    }

    interface AsyncObjecyerResult {
        open fun doAsyncAction(): Any
        open fun asyncResult(obj: Any?)
    }

    companion object {

        fun asyncAsResult(asyncObjecyer: AsyncObjecyerResult) {
            Observable.just(asyncObjecyer)
                    .subscribeOn(Schedulers.io())
                    .map {
                        //doAsyncAction必须有返回值，否则观察者不能得到回调
                        asyncObjecyer.doAsyncAction()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        asyncObjecyer.asyncResult(it)
                    }, {
                        // Any exception from doAsyncAction arrives here, so the caller gets null
                        // instead of a crash.
                        asyncObjecyer.asyncResult(null)
                    })
        }

        fun async(asyncObjecyer: AsyncObjecyer) {
            Observable.just(asyncObjecyer)
                    .subscribeOn(Schedulers.io())
                    .map {
                        //doAsyncAction必须有返回值，否则观察者不能得到回调
                        asyncObjecyer.doAsyncAction()
                        // The fixed true gives map a value to emit, and the result of
                        // doAsyncAction is not used.
                        true
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, {
                    })
        }

        fun delayAsync(asyncObjecyer: AsyncObjecyer, delay: Long, unit: TimeUnit) {
            // The timer fires on RxJava's default computation scheduler, and async then moves the
            // work onto io.
            Observable.timer(delay, unit).subscribe { this.async(asyncObjecyer) }
        }
    }
}
