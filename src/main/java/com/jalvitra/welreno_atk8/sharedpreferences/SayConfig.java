/*
 * Keeps a title and content string in a private SharedPreferences file named after the class of
 * the context passed in. Getters return an empty string when a key is absent. Setters and clear
 * use apply, so memory is updated at once and the disk write happens in the background.
 */
package com.jalvitra.welreno_atk8.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * General saved config.
 */
public class SayConfig {
    private SharedPreferences preferences = null;

    public SayConfig(Context context) {
        // Contexts of different classes map to different file names, so a value saved through one
        // context is not seen through another.
        preferences = context.getSharedPreferences(getLocalClassName(context) + "_SayConfig", Context.MODE_PRIVATE);
    }

    // class name of the context, without the package prefix
    private static String getLocalClassName(Context context) {
        final String pkg = context.getPackageName();
        String cls = context.getClass().getName();

        int packageLen = pkg.length();
        if (!cls.startsWith(pkg) || cls.length() <= packageLen || cls.charAt(packageLen) != '.') {
            return cls;
        }
        return cls.substring(packageLen + 1);
    }

    public String title() {
        return preferences.getString("title", "");
    }

    public String content() {
        return preferences.getString("content", "");
    }

    public void setTitle(String t) {
        // apply does not report whether the disk write succeeded.
        preferences.edit().putString("title", t).apply();
    }

    public void setContent(String co) {
        preferences.edit().putString("content", co).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
