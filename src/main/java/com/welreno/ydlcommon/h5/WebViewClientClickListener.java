package com.welreno.ydlcommon.h5;

/**
 * Receives the H5 page's JS calls that JavascriptHandler gets through "javascriptHandler.sendDataToOC(json)";
 * the app's implementation (IYdlCommonRouter.getH5WebListener) parses and handles them.
 */
public interface WebViewClientClickListener {
    void sendDataToOC(String params);
}
