package com.welreno.ydlcommon.utils;

import android.os.Environment;

import com.welreno.ydlcommon.app.YdlCommonApp;

import java.io.File;

/**
 * 本地存储路径
 */
public class FileUtil2 {

    /**
     * @return 外部存储是否可用
     */
    public static boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The folder sub under the app's external files folder (internal files folder without an SD card); made when
     * missing. Ends with a separator.
     */
    public static String getLocalStorePath(String sub) {
        File base = ExistSDCard() ? YdlCommonApp.INSTANCE.getApp().getExternalFilesDir(null) : null;
        if (base == null) {
            base = YdlCommonApp.INSTANCE.getApp().getFilesDir();
        }
        File dir = new File(base, sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
