/*
 * Declares one package-private int field, update, which starts at zero.
 */
package com.jalvitra.welreno_atk8.event;

public class UpdateListenTimes {
    int update;
}
