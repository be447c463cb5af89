/*
 * Sizes dialogs at 85% of the screen's shorter side in pixels, read from the application's display
 * metrics.
 */
package com.welreno.ydlcommon.picker.util;

import android.util.DisplayMetrics;

import com.welreno.ydlcommon.app.YdlCommonApp;

public class DialogUtil {
    private static final double RATIO = 0.85;

    public static int getDialogWidth() {
        DisplayMetrics dm = YdlCommonApp.INSTANCE
                .getApp()
                .getResources().getDisplayMetrics();
        // 屏幕宽度（像素）
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Orientation makes no difference: 1080×1920 and 1920×1080 both give (int)(1080 × 0.85) =
        // 918.
        return screenWidth > screenHeight ? (int) (screenHeight * RATIO) : (int) (screenWidth * RATIO);
    }
}
