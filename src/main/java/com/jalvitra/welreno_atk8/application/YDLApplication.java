package com.jalvitra.welreno_atk8.application;

import com.evbevia.lib.application.CXZBaseApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welreno.ydlcommon.app.YdlCommonApp;

/**
 * The app's Application: holds the instance others reach through getInstance(), the WeChat API the pay screen
 * sends its requests through, and sets up the common library.
 */
public class YDLApplication extends CXZBaseApplication {
    public static IWXAPI msgApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        msgApi = WXAPIFactory.createWXAPI(this, null);
        YdlCommonApp.INSTANCE.initApp(this);
    }
}
