/*
 * Same shape as the message scroll event: one mutable boolean, given to the constructor and
 * exposed through a getter and setter.
 */
package com.welreno.ydlcommon.event;

public class CanMyWorryScollEvent {
    private boolean canScoll;

    public boolean isCanScoll() {
        return canScoll;
    }

    public void setCanScoll(boolean canScoll) {
        this.canScoll = canScoll;
    }

    public CanMyWorryScollEvent(boolean canScoll) {
        this.canScoll = canScoll;
    }
}
