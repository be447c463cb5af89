// Stand-in for com.lzy.imagepicker.loader.ImageLoader (lzy ImagePicker, not served by any registry).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/** How the picker draws an image file into a view; the app supplies it (Glide). */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
