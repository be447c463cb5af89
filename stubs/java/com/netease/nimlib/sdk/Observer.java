// Stand-in for com.netease.nimlib.sdk.Observer (NetEase IM SDK; the served basesdk 3.2.0 needs NetEase's servers to log in and send).
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Told of each event it was registered for, on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
