/*
 * Carries one public integer tab, assigned by the only constructor.
 */
package com.jalvitra.welreno_atk8.event;

public class SelectTabCallPhoneEvent {
    public SelectTabCallPhoneEvent(int tab) {
        this.tab = tab;
    }

    public int tab;
}
