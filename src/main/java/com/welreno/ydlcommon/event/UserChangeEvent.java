/*
 * Mutable event carrying a single boolean flag, given at construction and replaceable through its
 * setter afterwards, with no other behaviour.
 */
package com.welreno.ydlcommon.event;

/**
 * describe：用户身份发生变化
 */
public class UserChangeEvent {

    public UserChangeEvent(boolean change_flag) {
        this.change_flag = change_flag;
    }

    private boolean change_flag;

    public boolean isChange_flag() {
        return change_flag;
    }

    public void setChange_flag(boolean change_flag) {
        this.change_flag = change_flag;
    }

}
