// Stand-in for com.netease.nimlib.sdk.msg.attachment.MsgAttachment (NetEase IM SDK; the served basesdk 3.2.0 needs NetEase's servers to log in and send).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** A custom message's payload; toJson gives what goes out when the message is sent. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
