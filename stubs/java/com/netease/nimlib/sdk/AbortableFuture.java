// Stand-in for com.netease.nimlib.sdk.AbortableFuture (NetEase IM SDK; the served basesdk 3.2.0 needs NetEase's servers to log in and send).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Drops the outcome if it has not reached the callback yet; true if so. */
    boolean abort();
}
