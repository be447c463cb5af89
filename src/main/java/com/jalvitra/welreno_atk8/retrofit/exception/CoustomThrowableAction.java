/*
 * Turns any Throwable from an RxJava error path into a short user-facing message and passes it to
 * the subclass's call method. Timeouts, HTTP and JSON parse errors, and other IO failures each get
 * a fixed message. Any other throwable passes on its own message, and a generic load-failure text
 * is used when that message is null or empty.
 */
package com.jalvitra.welreno_atk8.retrofit.exception;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class CoustomThrowableAction implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        String errorInfo;
        // SocketTimeoutException is an IOException subtype, so it must be tested before the
        // IOException branch; if moved after it, timeouts would get the generic network message.
        if (throwable instanceof SocketTimeoutException) {
            errorInfo = "网络超时";
        } else if (throwable instanceof HttpException) {
            errorInfo = "服务器走神了";
        } else if (throwable instanceof JsonParseException) {
            errorInfo = "服务器走神了";
        } else if (throwable instanceof ConnectException) {
            errorInfo = "网络不给力";
        } else if (throwable instanceof IOException) {
            errorInfo = "网络不给力";
        } else if (!TextUtils.isEmpty(throwable.getMessage())){
            errorInfo = throwable.getMessage();
        } else {
            errorInfo = "加载失败";
        }
        if (TextUtils.isEmpty(errorInfo)) {
            errorInfo = "加载失败";
        }
        call(errorInfo);
    }

    /**
     * Subclasses receive a message that is already non-empty and can show it directly.
     */
    public abstract void call(String errorInfo);
}
