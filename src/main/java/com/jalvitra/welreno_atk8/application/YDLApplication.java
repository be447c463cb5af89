package com.jalvitra.welreno_atk8.application;

import com.evbevia.lib.application.CXZBaseApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalvitra.welreno_atk8.router.YdlCommonRouter;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welreno.ydlcommon.app.YdlCommonApp;
import com.welreno.ydlcommon.router.YdlCommonRouterManager;

/**
 * The app's Application: holds the instance others reach through getInstance(), the WeChat API the pay screen
 * sends its requests through, sets up the common library with the app's router, and the image library.
 */
public class YDLApplication extends CXZBaseApplication {
    public static IWXAPI msgApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        msgApi = WXAPIFactory.createWXAPI(this, null);
        YdlCommonApp.INSTANCE.initApp(this);
        YdlCommonRouterManager.INSTANCE.initYdlCommonRoute(new YdlCommonRouter());
        Fresco.initialize(this);
    }
}
