package com.welreno.ydlcommon.picker.file;

import android.text.TextUtils;

import java.io.File;

/**
 * Files of picked and taken pictures.
 */
public class AttachmentStore {

    /**
     * @return whether a file was deleted at path
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
