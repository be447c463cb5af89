package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

import com.welreno.ydlcommon.app.YdlCommonApp;

/**
 * The IM user's settings, kept in the preferences file "nim_user_preferences".
 */
public class UserPreferences {
    private static final String KEY_EAR_PHONE_MODE = "KEY_EAR_PHONE_MODE";

    private static SharedPreferences prefs() {
        return YdlCommonApp.INSTANCE.getApp().getSharedPreferences("nim_user_preferences", Context.MODE_PRIVATE);
    }

    /**
     * @return whether voice messages play through the earpiece; true until changed
     */
    public static boolean isEarPhoneModeEnable() {
        return prefs().getBoolean(KEY_EAR_PHONE_MODE, true);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        prefs().edit().putBoolean(KEY_EAR_PHONE_MODE, on).apply();
    }
}
