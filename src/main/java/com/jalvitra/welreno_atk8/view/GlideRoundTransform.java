/*
 * A Glide bitmap transformation that centre-crops to the target size and then rounds the corners.
 * Glide matches cached results by key, so equals, hashCode and the disk-cache key all depend on
 * the radius. Two instances with the same radius share cached bitmaps, while different radii do
 * not.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：居中裁剪后切成圆角(半径为像素)。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.jalvitra.welreno_atk8.view.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are the class name followed by the radius; for example, radius 8 appends
        // "8".
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
