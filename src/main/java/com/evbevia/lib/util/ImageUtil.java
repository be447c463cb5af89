package com.evbevia.lib.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊
 */
public class ImageUtil {

    /**
     * A box blur of radius 10 over a copy scaled to a quarter, for a blurred background.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        return getBlurImage(bitmap, 4f, 10);
    }

    /**
     * Scales the bitmap down by scale, blurs it with a box blur of the given radius (two passes) and returns it.
     */
    public static Bitmap getBlurImage(Bitmap bitmap, float scale, int radius) {
        int w = Math.max(1, Math.round(bitmap.getWidth() / scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() / scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        small.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pix, tmp, w, h, radius, true);
        boxBlur(tmp, pix, w, h, radius, false);
        small.setPixels(pix, 0, w, 0, 0, w, h);
        return small;
    }

    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = src[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                dst[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
