/*
 * Request parameters for adding an account, holding the holder's name, account number and type,
 * plus the session token and uid read from LoginHelper.
 */
package com.jalvitra.welreno_atk8.retrofit.cmd;

import com.evbevia.lib.net.BaseCommand;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

public class AddAccountCmd extends BaseCommand {

    public String accountName;// 姓名
    public String account;// 账号
    public String accountType;// 账号类型

    /**
     * The constructor never sets this, so it stays 0 unless a caller assigns it afterwards.
     */
    public int bankType;// 银行类型

    public String accessToken;
    public String uid;

    public AddAccountCmd(String accountName, String account, String accountType){
        this.accountName = accountName;
        this.account = account;
        this.accountType = accountType;
        this.accessToken = LoginHelper.getInstance().getAccessToken();
        this.uid = LoginHelper.getInstance().getUid() + "";
    }
}
