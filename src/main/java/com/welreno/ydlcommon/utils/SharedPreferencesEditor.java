package com.welreno.ydlcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welreno.ydlcommon.app.YdlCommonApp;

/**
 * The common settings file "ydl_config"; the app's tool.SharedPreferencesEditor reads and writes the same file.
 */
public class SharedPreferencesEditor {
    public static final String PREFS_NAME = "ydl_config";

    private static SharedPreferences prefs() {
        return YdlCommonApp.INSTANCE.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or the literal "" when the key is absent
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
