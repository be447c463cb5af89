/*
 * Clears local user data on logout: it wipes saved preferences, logs out of the NIM service,
 * resets unread counts, clears the UI kit cache, and then ends the LoginHelper session.
 */
package com.jalvitra.welreno_atk8.tool;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 用户数据的处理
 */

public class DataUtil {

    public static void CleanData(){
        SharedPreferencesEditor.clear();
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        NimUIKit.clearCache();
        LoginHelper.getInstance().logout();
    }
}
