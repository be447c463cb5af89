/*
 * Glide transformation that reads the EXIF orientation of originalPath on each transform. It
 * rotates the decoded bitmap by 90, 180 or 270 degrees and passes it through otherwise. Glide's
 * caches identify it by the path alone: equals, hashCode and the disk cache key all derive from
 * it, so two instances for one file share cached results.
 */
package com.welreno.ydlcommon.picker.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns a picture upright by the EXIF orientation of its original file (a thumbnail keeps no EXIF of its own).
 */
public class RotateTransformation extends BitmapTransformation {
    private final String originalPath;

    /**
     * The context is not kept; only the path matters.
     */
    public RotateTransformation(Context context, String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int degree = readDegree();
        if (degree == 0) {
            // The same bitmap goes back unchanged, so an upright picture gets no new bitmap.
            return toTransform;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotating by 90 or 270 swaps width and height, so 400x300 becomes 300x400; outWidth and
        // outHeight are not used.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    private int readDegree() {
        try {
            // Mirrored and transposed orientations fall to default and are left as they are.
            switch (new ExifInterface(originalPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            // A missing or unreadable file counts as upright instead of failing the load.
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null path into "null", so two null paths compare equal.
        return o instanceof RotateTransformation && String.valueOf(originalPath).equals(String.valueOf(((RotateTransformation) o).originalPath));
    }

    @Override
    public int hashCode() {
        return ("RotateTransformation" + originalPath).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RotateTransformation" + originalPath).getBytes(StandardCharsets.UTF_8));
    }
}
