/*
 * Downloads one image URL and decodes it into a Bitmap, blocking the calling thread for up to the
 * 10-second connect and read timeouts. Any IOException is logged and turns into null. The
 * connection is disconnected on every path out of the method.
 */
package com.jalvitra.welreno_atk8.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步下载一张图片(须在后台线程调用)。
 */
public class ImageDownloader {

    /**
     * @return 解码后的图片；下载或解码失败时为 null
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                // decodeStream itself returns null for data it cannot decode, so a null result can
                // mean a network failure or undecodable bytes.
                return BitmapFactory.decodeStream(input);
            } finally {
                // The stream is closed even when decoding throws, before the outer finally
                // disconnects.
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
