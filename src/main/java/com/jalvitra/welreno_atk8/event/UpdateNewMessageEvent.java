/*
 * Wraps one NIM SDK IMMessage, set at construction and readable or replaceable later through the
 * getter and setter pair.
 */
package com.jalvitra.welreno_atk8.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

//更新最新消息通知类
public class UpdateNewMessageEvent {

    public UpdateNewMessageEvent(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    private IMMessage imMessage;

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
