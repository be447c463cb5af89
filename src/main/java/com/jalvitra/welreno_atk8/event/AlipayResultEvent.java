/*
 * Holds one integer error code, set by the constructor and publicly readable.
 */
package com.jalvitra.welreno_atk8.event;

public class AlipayResultEvent {
    public int errCode;
    public AlipayResultEvent(int errCode){
        this.errCode = errCode;
    }
}
