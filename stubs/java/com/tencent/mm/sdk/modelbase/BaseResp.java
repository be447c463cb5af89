// Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (old WeChat SDK, not served by any registry).
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: errCode 0 is success. */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
