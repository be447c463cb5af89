/*
 * Writes debug and error lines to logcat under the tag "ydl" unless a tag is given; a null message
 * logs as "null".
 */
package com.welreno.ydlcommon.utils.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
    private static final String TAG = "ydl";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
