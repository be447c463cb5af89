/*
 * Plain data holder for a name, head and uid, with no behaviour.
 */
package com.jalvitra.welreno_atk8.test;

public class Recent {
    public String name;
    public String head;
    public int uid;
}
