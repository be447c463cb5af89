/*
 * Opens a one-to-one chat by saving the listener's name and avatar into UserInfoCache, passing the
 * listener to DeliveryListener.setL, and then starting P2PMessageActivity with the account and
 * userType.
 */
package com.jalvitra.welreno_atk8.IM.session;

import android.content.Context;

import com.jalvitra.welreno_atk8.UserInfoCache;
import com.netease.nim.uikit.DeliveryListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 打开与某人的单聊。
 */
public class SessionHelper {

    /**
     * @param userType 对方类型(2 为专家，-1 为客服)
     * @param account  对方的云信账号(uid)
     * @param anchor   打开后定位到的消息，可为 null
     * @param listener 聊天页"更多"里各项的去处，也带着对方的昵称与头像
     */
    public static void startP2PSession(Context context, int userType, String account, IMMessage anchor,
                                       MyP2PMoreListener listener) {
        // With a null account nothing happens at all, so the listener is neither given a context
        // nor passed on.
        if (account == null) {
            return;
        }
        if (listener != null) {
            listener.setContext(context);
            // Either value on its own triggers a save, and saveYDLUser replaces the whole entry,
            // so passing only a name sets the cached avatar to null.
            if (listener.getName() != null || listener.getHead() != null) {
                UserInfoCache.getInstance().saveYDLUser(account, listener.getName(), listener.getHead());
            }
        }
        DeliveryListener.setL(listener);
        P2PMessageActivity.start(context, account, userType);
    }
}
