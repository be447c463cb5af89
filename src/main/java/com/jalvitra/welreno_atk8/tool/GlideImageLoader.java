/*
 * Lets the image picker library draw local files through Glide. Each path becomes a file Uri and
 * is loaded into the ImageView, resized to the width and height the picker asks for.
 */
package com.jalvitra.welreno_atk8.tool;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitra.welreno_atk8.R;

import java.io.File;

/**
 * 选图器(ImagePicker)用 Glide 显示本地图片。
 */
public class GlideImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Grid thumbnails show the placeholder while loading and are center-cropped to fill the
        // requested box.
        Glide.with(activity).load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().placeholder(R.drawable.head_place_hold_pic).override(width, height).centerCrop())
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // The preview gets no placeholder and no crop here, only the size override.
        Glide.with(activity).load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().override(width, height))
                .into(imageView);
    }

    /**
     * Left empty, so the picker's request to clear memory does nothing.
     */
    @Override
    public void clearMemoryCache() {
    }
}
