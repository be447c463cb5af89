/*
 * Deprecated callback receiving the position of a clicked banner item.
 */
package com.welreno.ydlcommon.view.banner.listener;

@Deprecated
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
