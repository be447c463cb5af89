/*
 * Turns a thrown error into display text: HTTP, JSON, connection, timeout and other IO failures
 * map to app string resources, while ApiThrowable and CustomThrowable pass their own message
 * through, or an empty string when it is null.
 */
package com.welreno.ydlcommon.http

import com.google.gson.JsonParseException
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.app.YdlCommonApp
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

object ThrowableUtil {
    @JvmStatic
    fun getMessage(t: Throwable?): String {
        val string: String = when (t) {
            is HttpException -> {
                YdlCommonApp.app.getString(R.string.httperror)
            }
            is JsonParseException -> {
                YdlCommonApp.app.getString(R.string.httperror)
            }
            is ConnectException -> {
                YdlCommonApp.app.getString(R.string.network_error)
            }
            is SocketTimeoutException -> {
                YdlCommonApp.app.getString(R.string.timeout)
            }
            // checked after its subclasses ConnectException and SocketTimeoutException
            is IOException -> {
                YdlCommonApp.app.getString(R.string.data_error)
            }
            is ApiThrowable->{
                // RxUtils builds ApiThrowable from the server reply's msg, so the server's own
                // text is returned unchanged.
                t.message ?: ""
            }
            is CustomThrowable -> {
                t.message ?: ""
            }
            else -> {
                // A null t also lands here, because it matches none of the is checks.
                YdlCommonApp.app.getString(R.string.loadfailed)
            }
        }
        return string
    }

}
