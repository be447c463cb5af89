package com.netease.nim.uikit;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * The common library's toasts (toastShort, toastLong) plus an image toast.
 */
public class ToastUtil extends com.welreno.ydlcommon.utils.tools.ToastUtil {

    /**
     * A short toast showing only the image, in the middle of the screen.
     */
    public static void toastImg(Context context, @DrawableRes int resId) {
        Context ctx = context.getApplicationContext();
        ImageView imageView = new ImageView(ctx);
        imageView.setImageResource(resId);
        Toast toast = new Toast(ctx);
        toast.setView(imageView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
