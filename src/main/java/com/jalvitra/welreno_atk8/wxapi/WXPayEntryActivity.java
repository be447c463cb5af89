/*
 * YDLApplication.msgApi.handleIntent passes the payment SDK's result intent back to onResp. onResp
 * posts the response's error code as a WXPayResultEvent on the default EventBus. The activity
 * finishes in onCreate straight after handing over the intent.
 */
package com.jalvitra.welreno_atk8.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvitra.welreno_atk8.application.YDLApplication;
import com.jalvitra.welreno_atk8.event.WXPayResultEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果的回调页(微信按约定启动 包名.wxapi.WXPayEntryActivity)：把结果(errCode 0 为支付成功)
 * 以 WXPayResultEvent 发给支付页，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YDLApplication.msgApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest result intent when this instance is reused.
        setIntent(intent);
        YDLApplication.msgApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WXPayResultEvent(resp.errCode));
    }
}
