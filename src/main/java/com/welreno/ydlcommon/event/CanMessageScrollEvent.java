/*
 * Mutable event object wrapping one boolean scroll permission, set at construction and changeable
 * later through its setter.
 */
package com.welreno.ydlcommon.event;

public class CanMessageScrollEvent {
    private boolean canScoll;

    public boolean isCanScoll() {
        return canScoll;
    }

    public void setCanScoll(boolean canScoll) {
        this.canScoll = canScoll;
    }

    public CanMessageScrollEvent(boolean canScoll) {

        this.canScoll = canScoll;
    }
}
