/*
 * Callback receiving the position of a clicked banner item.
 */
package com.welreno.ydlcommon.view.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
