package com.jalvitra.welreno_atk8.application;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application as Robolectric runs it: there is no folder of native libraries for SoLoader to scan, so it
 * is put in its test mode before the app starts Fresco. Everything else is the app's own start.
 */
public class TestYDLApplication extends YDLApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
