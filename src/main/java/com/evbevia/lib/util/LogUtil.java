package com.evbevia.lib.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
    private static final String TAG = "evbevia";

    public static void D(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void I(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void I(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
