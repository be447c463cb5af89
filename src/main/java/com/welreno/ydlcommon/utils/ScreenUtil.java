/*
 * The width comes from the system display metrics once, when the class loads.
 */
package com.welreno.ydlcommon.utils;

import android.content.res.Resources;

/**
 * 屏幕宽度(像素)
 */
public class ScreenUtil {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
