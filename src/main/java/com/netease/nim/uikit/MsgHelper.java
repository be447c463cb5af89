/*
 * Static front for one shared MsgObservable, which is created on the first registration. Until
 * then, unregistering, notifiyChenge and onMsgSend do nothing, so messages passed in before any
 * observer registers are dropped.
 */
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgHelper {
    private static MsgObservable msgObservable;
    public static void registerMsgObserver(MsgObservable.MsgObserver o){
        if (msgObservable == null){
            msgObservable = new MsgObservable();
        }
        msgObservable.registerObserver(o);
    }

    public static void unRegisterMsgObserver(MsgObservable.MsgObserver o){
        if (msgObservable != null){
            msgObservable.unregisterObserver(o);
        }
    }

    public static void notifiyChenge(IMMessage message){
        if (msgObservable != null){
            msgObservable.notifiObservers(message);
        }
    }

    public static void onMsgSend(IMMessage message){
        if (msgObservable != null){
            msgObservable.onMsgSendObservers(message);
        }
    }
}
