/*
 * Loads picker images into an ImageView through the app's generated Glide API, using the
 * application context from YdlCommonApp.
 */
package com.welreno.ydlcommon.picker.loader;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welreno.ydlcommon.GlideApp;
import com.welreno.ydlcommon.app.YdlCommonApp;

public class PickerImageLoader {

    public static void initCache() {
    }

    public static void clearCache() {
    }

    public static void display(String thumbPath, String originalPath, ImageView imageView, int defResource) {
        // Decodes thumbPath as a bitmap and center-crops it. Shows defResource while loading and
        // on failure, skips the disk cache, and hands originalPath to RotateTransformation as the
        // transform step.
        GlideApp.with(YdlCommonApp.INSTANCE.getApp())
                .asBitmap()
                .load(thumbPath)
                .centerCrop()
                .placeholder(defResource)
                .error(defResource)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RotateTransformation(YdlCommonApp.INSTANCE.getApp(), originalPath))
                .into(imageView);
    }

}
