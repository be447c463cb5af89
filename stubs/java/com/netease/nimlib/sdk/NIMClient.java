// Stand-in for com.netease.nimlib.sdk.NIMClient (NetEase IM SDK; the served basesdk 3.2.0 needs NetEase's servers to log in and send).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public class NIMClient {
    /** AuthService, MsgService and MsgServiceObserve, all served by the in-memory LocalIM. */
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class || service == MsgService.class || service == MsgServiceObserve.class) return service.cast(LocalIM.INSTANCE);
        throw new IllegalArgumentException("NIM service not in the stand-in: " + service.getName());
    }
}
