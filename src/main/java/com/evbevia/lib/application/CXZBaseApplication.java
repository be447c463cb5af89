/*
 * Keeps a static application instance; getInstance returns null until mInstance is assigned.
 */
package com.evbevia.lib.application;

import android.app.Application;

public class CXZBaseApplication extends Application {

    protected static CXZBaseApplication mInstance = null;

    public static CXZBaseApplication getInstance() {
        return mInstance;
    }
}
