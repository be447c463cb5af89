/*
 * Keeps a list of MsgObserver callbacks and passes each message to every registered observer in
 * the order they were added. All four methods synchronize on the instance, so registering never
 * interleaves with a broadcast.
 */
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgObservable {
    public MsgObservable(){
        list = new ArrayList<>();
    }


    private List<MsgObserver> list;

    public interface MsgObserver {
        void notifiChenge(IMMessage im);

        void onMsgSend(IMMessage message);
    }

    public synchronized void registerObserver(MsgObserver observer) {
        // Duplicates are not checked, so an observer registered twice receives each message twice.
        list.add(observer);

    }

    public synchronized void unregisterObserver(MsgObserver observer) {
        // Removes only the first matching entry.
        list.remove(observer);
    }

    public synchronized void notifiObservers(IMMessage im) {
        for (MsgObserver o : list) {
            o.notifiChenge(im);
        }

    }

    public synchronized void onMsgSendObservers(IMMessage message) {
        for (MsgObserver o : list) {
            o.onMsgSend(message);
        }

    }

}
