/*
 * Holds one login_state string, passed in at construction and exposed through a getter and setter;
 * a null value is stored as is.
 */
package com.jalvitra.welreno_atk8.event;

public class LoginStateEvent {
    public LoginStateEvent(String login_state) {
        this.login_state = login_state;
    }

    public String getLogin_state() {
        return login_state;
    }

    public void setLogin_state(String login_state) {
        this.login_state = login_state;
    }

    private String login_state;
}
