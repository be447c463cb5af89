// Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout, not served by any registry).
package com.flyco.tablayout.listener;

/** One tab: its title and the icons (drawable ids, 0 for none) shown when selected and when not. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
