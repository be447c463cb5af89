// Stand-in for com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum (NetEase IM SDK; the served basesdk 3.2.0 needs NetEase's servers to log in and send).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
