package com.welreno.ydlcommon.event;

/**
 * 刷新页面，code 1 重新加载 H5 页面
 */
public class RefreshEvent {
    public int code;

    public RefreshEvent(int code) {
        this.code = code;
    }
}
