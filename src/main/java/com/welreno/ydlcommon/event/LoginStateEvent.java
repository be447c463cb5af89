/*
 * Carries a login-state string through EventBus; NewH5Activity reloads its page on any instance,
 * whatever the string holds.
 */
package com.welreno.ydlcommon.event;

/**
 * 登录状态变化，H5页面收到后需要刷新
 */
public class LoginStateEvent {

    public LoginStateEvent(String login_state) {
        this.login_state = login_state;
    }

    private String login_state;

    public String getLogin_state() {
        return login_state;
    }

    public void setLogin_state(String login_state) {
        this.login_state = login_state;
    }
}
