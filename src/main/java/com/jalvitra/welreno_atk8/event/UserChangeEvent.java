/*
 * Holds one change_flag boolean, given to the constructor and reachable afterwards through the
 * isChange_flag and setChange_flag accessors.
 */
package com.jalvitra.welreno_atk8.event;

public class UserChangeEvent {
    public UserChangeEvent(boolean change_flag) {
        this.change_flag = change_flag;
    }

    public boolean isChange_flag() {
        return change_flag;
    }

    public void setChange_flag(boolean change_flag) {
        this.change_flag = change_flag;
    }

    private boolean change_flag;
}
