package com.netease.nim.uikit.session.activity;

import android.content.Context;

/**
 * The P2P chat screen's hooks to the app (held by DeliveryListener).
 */
public class ChatUI {

    /**
     * The app's answers to the chat's "more" actions and service list.
     */
    public interface P2PMoreListener {
        void toH5Consult(String path);

        void toDownOrderActivity(Context context, String productId);

        void h5Video();

        void help();

        void confide();
    }
}
