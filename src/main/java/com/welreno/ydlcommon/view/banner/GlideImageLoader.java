/*
 * Loads a banner image from any source Glide accepts into an ImageView, using the application
 * context so the request is not bound to the calling screen's lifecycle.
 */
package com.welreno.ydlcommon.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welreno.ydlcommon.GlideApp;
import com.welreno.ydlcommon.view.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    /**
     * Resource id of the placeholder; the no-arg constructor leaves it at 0, meaning no
     * placeholder.
     */
    private int placeholderImage;

    public GlideImageLoader() {
    }

    public GlideImageLoader(int placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // Only a positive id gets the placeholder and center crop; otherwise the image loads
        // without either.
        if (placeholderImage > 0) {
                GlideApp.with(context.getApplicationContext()).load(path).placeholder(placeholderImage).centerCrop().into(imageView);
        } else {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

}
