/*
 * Wraps one boolean flag, given at construction and readable or changeable later through its
 * getter and setter.
 */
package com.jalvitra.welreno_atk8.event;

public class CanMessageScollEvent {
    public boolean isCanScoll() {
        return canScoll;
    }

    public void setCanScoll(boolean canScoll) {
        this.canScoll = canScoll;
    }

    private boolean canScoll;

    public CanMessageScollEvent(boolean canScoll) {
        this.canScoll = canScoll;
    }
}
