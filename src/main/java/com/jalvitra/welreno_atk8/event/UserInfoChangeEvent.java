/*
 * Groups public head, gender and nick_name fields with no constructor, so all three start at their
 * defaults.
 */
package com.jalvitra.welreno_atk8.event;

public class UserInfoChangeEvent {
    public String head;
    public int gender;
    public String nick_name;
}
