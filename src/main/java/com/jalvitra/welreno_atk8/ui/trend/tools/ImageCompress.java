/*
 * Shrinks a picture before upload. It first picks a power-of-two sample size so the longer side
 * fits within MAX_SIDE. It then lowers JPEG quality in steps of ten until the bytes fit the
 * requested kilobytes, and writes them to a temp file. A missing file gives null; an undecodable
 * image or a failed write gives back the original file.
 */
package com.jalvitra.welreno_atk8.ui.trend.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class ImageCompress {

    /** 长边不超过的像素 */
    private static final int MAX_SIDE = 1280;

    /**
     * 把图片压缩成大约 size KB 的 jpg 文件
     *
     * @return 压缩后的文件；图片不存在时为 null，无法解码时为原文件
     */
    public static File scal(String path, int size) {
        File source = new File(path);
        if (!source.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: a 4000x3000 image gives 4000, then 2000, then 1000 at sample size 4, which ends
        // the loop.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality stops at 10, so the result can still be larger than size.
        while (out.size() / 1024 > size && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        try {
            File result = File.createTempFile("publish_", ".jpg");
            try (FileOutputStream file = new FileOutputStream(result)) {
                out.writeTo(file);
            }
            return result;
        } catch (IOException e) {
            return source;
        }
    }
}
