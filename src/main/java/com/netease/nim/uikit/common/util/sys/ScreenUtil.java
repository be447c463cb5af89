/*
 * Adds a status bar height lookup, in pixels, to the common library's ScreenUtil.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;

/**
 * 屏幕宽度(screenWidth, from the common library's ScreenUtil)与状态栏高度(像素)
 */
public class ScreenUtil extends com.welreno.ydlcommon.utils.ScreenUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension (identifier 0).
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
