/*
 * Logs any RxJava error, maps it to message text through ThrowableUtil, and hands that string to
 * the subclass.
 */
package com.welreno.ydlcommon.http

import com.welreno.ydlcommon.utils.tools.LogUtil
import io.reactivex.functions.Consumer

/**
 * @Description: throwable consumer
 */
abstract class ThrowableConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        LogUtil.d("Throwble: $t")
        val message = ThrowableUtil.getMessage(t)
        accept(message)
    }

    abstract fun accept(msg: String)
}
