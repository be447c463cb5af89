package com.jalvitra.welreno_atk8.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvitra.welreno_atk8.application.YDLApplication;

/**
 * The app's preferences: the common settings (getString/putString) are the ydlcommon ones, so a flag written here
 * is read there; the signed-in user's profile values live in their own file, which clear() empties on logout.
 */
public class SharedPreferencesEditor extends com.welreno.ydlcommon.utils.SharedPreferencesEditor {
    private static final String USER_INFO = "ydl_user_info";

    private static SharedPreferences userInfo() {
        return YDLApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
    }

    public static String readUserInfoPreference(String key) {
        return userInfo().getString(key, "");
    }

    public static void writeUserInfoPreferences(String key, String value) {
        userInfo().edit().putString(key, value).apply();
    }

    public static void clear() {
        userInfo().edit().clear().apply();
    }
}
