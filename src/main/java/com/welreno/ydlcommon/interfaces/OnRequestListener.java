package com.welreno.ydlcommon.interfaces;

/**
 * describe:已经访问过网络完成数据返回的回调
 */
public interface OnRequestListener {
    /**
     * 访问网络成功的回调
     */
    void onSuccess(String result);

    /**
     * 访问网络失败的回调
     */
    void onError(String errorString);
}
