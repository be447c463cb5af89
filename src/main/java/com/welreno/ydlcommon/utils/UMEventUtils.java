/*
 * Each method sends one fixed-name analytics event, with no attributes, through MobclickAgent: a
 * close event and an alert event for each of the ask list, order list and message list. The event
 * name is the only thing that identifies an event, so changing one string counts under a new
 * event.
 */
package com.welreno.ydlcommon.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's Umeng events plus the privacy-tip ones of SafeTipView.
 */
public class UMEventUtils extends com.jalvitra.welreno_atk8.tool.UMEventUtils {

    public static void askListPrivacyClose(Context context) {
        MobclickAgent.onEvent(context, "askList_privacy_close");
    }

    public static void orderListPrivacyClose(Context context) {
        MobclickAgent.onEvent(context, "orderList_privacy_close");
    }

    public static void msgListPrivacyClose(Context context) {
        MobclickAgent.onEvent(context, "msgList_privacy_close");
    }

    public static void askListPrivacyAlert(Context context) {
        MobclickAgent.onEvent(context, "askList_privacy_alert");
    }

    public static void orderListPrivacyAlert(Context context) {
        MobclickAgent.onEvent(context, "orderList_privacy_alert");
    }

    public static void msgListPrivacyAlert(Context context) {
        MobclickAgent.onEvent(context, "msgList_privacy_alert");
    }
}
