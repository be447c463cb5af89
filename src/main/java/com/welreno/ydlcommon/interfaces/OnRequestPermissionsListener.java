package com.welreno.ydlcommon.interfaces;

/**
 * describe:权限请求前后的回调
 */
public interface OnRequestPermissionsListener {
    /**
     * 请求前的回调
     */
    void onRequestBefore();

    /**
     * 请求后的回调
     */
    void onRequestLater();
}
