/*
 * Reads the app's own package name and its versionName from PackageManager. A missing package or
 * an unset versionName gives an empty string, never null.
 */
package com.welreno.ydlcommon.utils.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class RxAppTool {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
