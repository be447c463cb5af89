/*
 * Holds one public integer error code, set only by the constructor.
 */
package com.jalvitra.welreno_atk8.event;

public class WXPayResultEvent {
    public int errCode;
    public WXPayResultEvent(int errCode){
        this.errCode = errCode;
    }
}
