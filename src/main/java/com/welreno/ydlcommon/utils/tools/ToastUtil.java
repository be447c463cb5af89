/*
 * Shows short or long toasts: all four public methods funnel into show, which skips empty text and
 * falls back to the Context saved by RxTool.init when none is given.
 */
package com.welreno.ydlcommon.utils.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 提示。Context 为空时使用 RxTool 保存的应用 Context；空文字不提示。
 */
public class ToastUtil {

    public static void toastShort(String msg) {
        show(null, msg, Toast.LENGTH_SHORT);
    }

    public static void toastShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toastLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A given Context is swapped for its application Context. With a null Context and
        // RxTool.init not yet run, ctx is null and no toast is shown.
        Context ctx = context != null ? context.getApplicationContext() : RxTool.getContext();
        if (ctx == null) {
            return;
        }
        Toast.makeText(ctx, msg, duration).show();
    }
}
