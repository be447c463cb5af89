package com.welreno.ydlcommon.utils.tools;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class RxImageTool {

    public static int dp2px(float dpValue) {
        // Uses RxTool's context density when a context is set, otherwise the system density; the
        // result is rounded to nearest, and dip2px gives the same value.
        float scale = RxTool.getContext() != null
                ? RxTool.getContext().getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return dp2px(dpValue);
    }
}
