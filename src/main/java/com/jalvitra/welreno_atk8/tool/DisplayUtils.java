/*
 * Converts density-independent pixels to whole screen pixels using the display's density.
 */
package com.jalvitra.welreno_atk8.tool;

import android.content.Context;

/**
 * dp 与像素的换算。
 */
public class DisplayUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest, so 3 dp at density 1.5 gives 5 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
