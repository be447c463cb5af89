// Stand-in for com.umeng.socialize.shareboard.ShareBoardConfig (Umeng share SDK, not served by any registry).
package com.umeng.socialize.shareboard;

/** Looks of the share board. The stand-in's board is a plain list, which has no page indicator to show. */
public class ShareBoardConfig {
    boolean indicatorVisible = true;

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }
}
