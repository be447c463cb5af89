/*
 * An event with one flag that tells receivers whether the blacklist changed.
 */
package com.welreno.ydlcommon.event;

/**
 * 黑名单变化
 */
public class BlackEvent {
    private boolean change;

    public BlackEvent(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
