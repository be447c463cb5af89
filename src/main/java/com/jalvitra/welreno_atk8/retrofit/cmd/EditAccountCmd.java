/*
 * Request parameters for editing an existing account, chosen by id, with its new name, type and
 * number plus the session token and uid from LoginHelper.
 */
package com.jalvitra.welreno_atk8.retrofit.cmd;

import com.evbevia.lib.net.BaseCommand;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

public class EditAccountCmd extends BaseCommand {
    public String id;
    public String accountType;// 账号类型
    public String accountName;// 姓名
    public String account;// 账号
    /**
     * The constructor never sets this, so it stays null unless a caller assigns it.
     */
    public String bankType;// 银行类型

    public String accessToken;
    public String uid;

    /**
     * The parameter order (id, name, type, account) differs from the field order, so check the
     * call sites when changing it.
     */
    public EditAccountCmd(String id, String accountName, String accountType, String account) {
        this.id = id;
        this.accountName = accountName;
        this.accountType = accountType;
        this.account = account;
        this.accessToken = LoginHelper.getInstance().getAccessToken();
        this.uid = LoginHelper.getInstance().getUid() + "";
    }
}
