/*
 * Loads images into ImageViews through the Universal Image Loader singleton, by default with
 * options that cache in memory and on disk. ImageLoader must be initialised before either method
 * is called.
 */
package com.jalvitra.welreno_atk8.tool;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtils {
    /**
     * A single options instance shared by every default call.
     */
    private static DisplayImageOptions displayImageOptions
            = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    public static void LoadImage(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage(path, imageView, displayImageOptions);
    }

    /**
     * Lets a caller supply its own options in place of the shared caching defaults.
     */
    public static void LoadImage(String path, ImageView imageView, DisplayImageOptions displayImageOptions) {
        ImageLoader.getInstance().displayImage(path, imageView, displayImageOptions);
    }
}
