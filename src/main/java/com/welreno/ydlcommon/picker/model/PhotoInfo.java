/*
 * Serializable holder of one picture's absolute path, so a list of them can travel as an Intent
 * extra.
 */
package com.welreno.ydlcommon.picker.model;

import java.io.Serializable;

/**
 * A picked picture file.
 */
public class PhotoInfo implements Serializable {
    private final String absolutePath;

    public PhotoInfo(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
}
