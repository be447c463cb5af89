package com.welreno.ydlcommon.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image loader for Banner whose pages are plain center-cropped ImageViews.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
