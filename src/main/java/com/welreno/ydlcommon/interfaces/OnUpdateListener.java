/*
 * Callback interface that passes an integer progress value to onUpdate.
 */
package com.welreno.ydlcommon.interfaces;

public interface OnUpdateListener {
    /**
     * 网络更新
     */
    void onUpdate(int progress);
}
