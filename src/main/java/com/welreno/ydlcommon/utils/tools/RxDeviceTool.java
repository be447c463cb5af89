/*
 * Gives the device's brand and model joined by one space, and the Android release string.
 */
package com.welreno.ydlcommon.utils.tools;

import android.os.Build;

import com.welreno.ydlcommon.utils.Utils;

/**
 * 设备信息; getScreenWidth/getScreenHeight(Context) from Utils
 */
public class RxDeviceTool extends Utils {

    public static String getBuildBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }
}
