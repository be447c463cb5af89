/*
 * Request parameters for a withdrawal, carrying the target account id, amount, verification code
 * and a fixed platform value, plus the session token and uid.
 */
package com.jalvitra.welreno_atk8.retrofit.cmd;

import com.evbevia.lib.net.BaseCommand;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

public class WithDrawCmd extends BaseCommand {
    public String accessToken;
    public String uid;

    public String id;
    public String money;
    public String vcode;
    public String withdrawType;// 取现平台

    public WithDrawCmd(String id, String money, String vcode) {
        this.id = id;
        this.accessToken = LoginHelper.getInstance().getAccessToken();
        this.uid = LoginHelper.getInstance().getUid() + "";
        this.money = money;
        this.vcode = vcode;
        // Every command built here carries "5"; to send another platform, a caller has to
        // overwrite the field after construction.
        this.withdrawType = "5";
    }
}
