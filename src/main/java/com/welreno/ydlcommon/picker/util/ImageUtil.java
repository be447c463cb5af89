/*
 * Both public methods share one pipeline. decode samples the file down by powers of two, scales it
 * to the size limit and turns it upright by its EXIF orientation; write then compresses the result
 * to a file. A scaled copy is named by the MD5 of the source bytes, so one picture always maps to
 * one name and is overwritten, not duplicated. A thumbnail keeps the source's file name and is
 * always written as JPEG.
 */
package com.welreno.ydlcommon.picker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Scaled copies of picture files for sending.
 */
public class ImageUtil {
    private static final int MAX_SIDE = 1280;
    private static final int THUMB_SIDE = 240;

    /**
     * A copy of the picture at most 1280 px on its longer side, as JPEG (quality 80) or PNG (for mime
     * "image/png"), named by the MD5 of the original's bytes, beside the original in a "scaled" folder.
     *
     * @return the copy, or null when the file is no readable picture
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        Bitmap bitmap = decode(imageFile, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        // The hash covers the original file's bytes, not the scaled bitmap, so the name does not
        // depend on the size limit.
        String md5 = md5(imageFile);
        if (md5 == null) {
            return null;
        }
        boolean png = "image/png".equals(mimeType);
        File dir = new File(imageFile.getParentFile(), "scaled");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, md5 + (png ? ".png" : ".jpg"));
        return write(bitmap, out, png) ? out : null;
    }

    /**
     * A thumbnail (at most 240 px) of the picture in the app's cache folder "thumb", named like the picture.
     *
     * @return the thumbnail, or null when it cannot be made
     */
    public static File makeThumbnail(Context context, File imageFile) {
        Bitmap bitmap = decode(imageFile, THUMB_SIDE);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "thumb");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, imageFile.getName());
        return write(bitmap, out, false) ? out : null;
    }

    private static Bitmap decode(File file, int maxSide) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        // The bounds-only pass reads the size without allocating pixels; a file that is not a
        // picture leaves no positive size.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Finds the largest power of two that keeps the longer side at or above maxSide. For
        // example, a 4000 px side with maxSide 1280 tests 2000 (sample becomes 2), then 1000,
        // which is below, so sample stays 2.
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The sampled bitmap can still exceed the limit (2000 px in that example), so it is scaled
        // exactly: 1280/2000 = 0.64, giving 1280 on the longer side.
        if (longer > maxSide) {
            float f = maxSide / (float) longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * f), Math.round(bitmap.getHeight() * f), true);
        }
        // Rotation comes after scaling, so it works on the smaller bitmap; rotating keeps the
        // longer side, so the limit still holds.
        return rotate(bitmap, file);
    }

    private static Bitmap rotate(Bitmap bitmap, File file) {
        int degrees;
        try {
            int o = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed EXIF values count as 0 degrees.
            degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    private static boolean write(Bitmap bitmap, File out, boolean png) {
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality 80 applies to JPEG; PNG is lossless and ignores it.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            return false;
        }
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masks each byte to 0..255 and prints it as two lowercase hex digits, giving a
                // 32-character name.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A read error, or an MD5 digest missing from the runtime, gives null, and the caller
            // then makes no copy.
            return null;
        }
    }
}
