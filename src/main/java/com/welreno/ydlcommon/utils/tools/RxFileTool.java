/*
 * Returns the path of the app's private files folder, with no trailing separator.
 */
package com.welreno.ydlcommon.utils.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件路径
 */
public class RxFileTool {

    /**
     * 有外部存储时为应用的外部文件目录，否则为内部文件目录
     */
    public static String getStorageDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when storage reports mounted, so the internal
        // folder is the fallback.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
