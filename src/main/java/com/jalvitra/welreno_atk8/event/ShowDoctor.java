/*
 * Declares one package-private int field, show, which starts at zero.
 */
package com.jalvitra.welreno_atk8.event;

public class ShowDoctor {
    int show;
}
