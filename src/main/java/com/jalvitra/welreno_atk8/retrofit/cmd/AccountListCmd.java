/*
 * Request parameters for loading the account list, holding the current session's access token and
 * uid, both read from LoginHelper when the command is built.
 */
package com.jalvitra.welreno_atk8.retrofit.cmd;

import com.evbevia.lib.net.BaseCommand;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

/**
 * 账户列表cmd
 */

public class AccountListCmd extends BaseCommand {
    public String accessToken;
    public String uid;

    public AccountListCmd(){
        this.accessToken = LoginHelper.getInstance().getAccessToken();
        this.uid = LoginHelper.getInstance().getUid() + "";
    }
}
