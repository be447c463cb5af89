package com.welreno.ydlcommon.h5;

import android.webkit.JavascriptInterface;

/**
 * The JS bridge of NewH5Activity: hands each JS call on to the listener.
 */
public class JavascriptHandler {
    private final WebViewClientClickListener listener;

    public JavascriptHandler(WebViewClientClickListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void sendDataToOC(String params) {
        if (listener != null) {
            listener.sendDataToOC(params);
        }
    }
}
