// Stand-in for com.tencent.mm.sdk.modelbase.BaseReq (old WeChat SDK, not served by any registry).
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
