// Stand-in for com.netease.nimlib.sdk.RequestCallback (NetEase IM SDK; the served basesdk 3.2.0 needs NetEase's servers to log in and send).
package com.netease.nimlib.sdk;

/** Exactly one of these is called, on the main thread, once the call has its outcome. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
