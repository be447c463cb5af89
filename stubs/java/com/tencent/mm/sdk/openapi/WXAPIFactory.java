// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (old WeChat SDK, not served by any registry).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the WeChat API. WeChat is not installed as far as this stand-in goes: isWXAppInstalled() is
 * false, getWXAppSupportAPI() is 0, and a payment answers unpaid (ERR_USER_CANCEL), handed to the
 * handler passed to handleIntent. Only a test may change the pay answer, through answerPayForTest.
 */
public final class WXAPIFactory {
    private static int payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    /** For tests only: the errCode later payments answer with (BaseResp.ErrCode.ERR_OK = paid). */
    public static void answerPayForTest(int errCode) {
        payAnswer = errCode;
    }

    private static final class Api implements IWXAPI {
        private final List<BaseResp> answers = new ArrayList<>();

        @Override
        public boolean registerApp(String appId) {
            return appId != null;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        /** Nothing reaches WeChat (false); a payment still gets its answer, unpaid unless a test said otherwise. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof PayReq) {
                PayResp resp = new PayResp();
                resp.errCode = payAnswer;
                resp.errStr = payAnswer == BaseResp.ErrCode.ERR_OK ? null : "未支付";
                resp.transaction = req.transaction;
                resp.prepayId = ((PayReq) req).prepayId;
                synchronized (answers) {
                    answers.add(resp);
                }
            }
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            List<BaseResp> ready;
            synchronized (answers) {
                ready = new ArrayList<>(answers);
                answers.clear();
            }
            for (BaseResp resp : ready) handler.onResp(resp);
            return !ready.isEmpty();
        }
    }
}
