// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK, not served by any registry).
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by its URL, shown as a shared page's thumbnail. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
