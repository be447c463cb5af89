/*
 * Carries a public boolean isWarm and an integer warmNum, both set in the constructor.
 */
package com.jalvitra.welreno_atk8.event;

public class WarmChangeEvent {
    public WarmChangeEvent(boolean isWarm, int warmNum) {
        this.isWarm = isWarm;
        this.warmNum = warmNum;
    }

    public boolean isWarm;
    public int warmNum;
}
