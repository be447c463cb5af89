/*
 * Carries one public boolean isShow, set through the only constructor.
 */
package com.jalvitra.welreno_atk8.event;

public class SetMsgHintEvent {
    public SetMsgHintEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow;
}
