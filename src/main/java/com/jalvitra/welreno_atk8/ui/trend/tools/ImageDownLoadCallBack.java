/*
 * Receives the outcome of an image download, as a file, a bitmap or a failure.
 */
package com.jalvitra.welreno_atk8.ui.trend.tools;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片下载结果，在下载线程上回调
 */
public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(File file);

    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
