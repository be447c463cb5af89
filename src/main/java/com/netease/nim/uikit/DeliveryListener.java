/*
 * Holds one shared P2PMoreListener in a static field. setL replaces it and getL returns it, and
 * getL returns null until setL has been called.
 */
package com.netease.nim.uikit;

import com.netease.nim.uikit.session.activity.ChatUI;

public class DeliveryListener {
    private static ChatUI.P2PMoreListener p2pMoreListener;

    public static ChatUI.P2PMoreListener getL() {
        return p2pMoreListener;
    }

    public static void setL(ChatUI.P2PMoreListener l) {
        DeliveryListener.p2pMoreListener = l;
    }

}
