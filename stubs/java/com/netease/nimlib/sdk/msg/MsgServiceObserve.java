// Stand-in for com.netease.nimlib.sdk.msg.MsgServiceObserve (NetEase IM SDK; the served basesdk 3.2.0 needs NetEase's servers to log in and send).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** register true adds the observer, false removes it; it gets the sessions that changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** register true adds the observer, false removes it; it gets the messages received. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);
}
