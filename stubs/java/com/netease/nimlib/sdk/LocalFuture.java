// Part of the stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the future NIM's calls return.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/** A call's outcome, known at once, handed to the callback on the main thread as NIM does. */
final class LocalFuture<T> implements AbortableFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private T value;
    private int failCode;
    private Throwable exception;
    private boolean aborted;
    private boolean delivered;

    static <T> LocalFuture<T> success(T value) {
        LocalFuture<T> f = new LocalFuture<>();
        f.value = value;
        return f;
    }

    static <T> LocalFuture<T> failure(int code) {
        LocalFuture<T> f = new LocalFuture<>();
        f.failCode = code;
        return f;
    }

    static <T> LocalFuture<T> exception(Throwable exception) {
        LocalFuture<T> f = new LocalFuture<>();
        f.exception = exception;
        return f;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                synchronized (LocalFuture.this) {
                    if (aborted || delivered) return;
                    delivered = true;
                }
                if (exception != null) callback.onException(exception);
                else if (failCode != 0) callback.onFailed(failCode);
                else callback.onSuccess(value);
            }
        });
    }

    @Override
    public synchronized boolean abort() {
        if (delivered) return false;
        aborted = true;
        return true;
    }
}
