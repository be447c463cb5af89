/*
 * Fetches an image through Glide as a bitmap, blocking until it arrives, then inserts it into the
 * device's media store and reports success or failure to the callback. run blocks, so it must be
 * run off the main thread, and the callback is invoked on that same thread.
 */
package com.jalvitra.welreno_atk8.ui.trend.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

/**
 * 下载图片并保存到相册，须在子线程运行
 */
public class DownLoadImageService implements Runnable {
    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        // Only the application context is kept, so a long download does not hold an activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit().get();
            String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "trend_" + System.currentTimeMillis(), null);
            // insertImage returns null when the insert fails, which is reported as a failure.
            if (saved == null) {
                callBack.onDownLoadFailed();
            } else {
                callBack.onDownLoadSuccess(bitmap);
            }
        } catch (Exception e) {
            callBack.onDownLoadFailed();
        }
    }
}
