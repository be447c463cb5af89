package com.welreno.ydlcommon.tool;

import android.content.Context;

/**
 * The app's circle crop, under the name the common library's callers use.
 */
public class GlideCircleTransform extends com.jalvitra.welreno_atk8.tool.GlideCircleTransform {
    public GlideCircleTransform(Context context) {
        super(context);
    }
}
