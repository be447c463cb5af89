// Stand-in for com.tencent.mm.sdk.modelpay.PayResp (old WeChat SDK, not served by any registry).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The outcome of a PayReq; errCode ERR_OK means paid. */
public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
