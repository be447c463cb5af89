/*
 * Holds process-wide static state: the application Context that init stores and getContext
 * returns, and the time of the last isFastClick call.
 */
package com.welreno.ydlcommon.utils.tools;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 工具类的入口：init 保存应用 Context，其它 Rx*Tool 用它。
 */
public class RxTool {

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static long lastClickTime;

    public static void init(Context ctx) {
        // Only the application Context is kept, so a passed Activity is never held by the static
        // field. getContext returns null until init has run.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 两次调用间隔小于 millis 毫秒时为快速点击
     */
    public static boolean isFastClick(int millis) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call is never fast. One timestamp is shared by
        // every caller, so a tap on one button right after a tap on another also counts as fast.
        boolean fast = now - lastClickTime < millis;
        lastClickTime = now;
        return fast;
    }
}
