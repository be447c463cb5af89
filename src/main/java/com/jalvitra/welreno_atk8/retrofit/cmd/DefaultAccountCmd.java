/*
 * Request parameters for marking one account, chosen by its id, as the default, with the current
 * session token and uid taken from LoginHelper.
 */
package com.jalvitra.welreno_atk8.retrofit.cmd;

import com.evbevia.lib.net.BaseCommand;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

public class DefaultAccountCmd extends BaseCommand {
    public String accessToken;
    public String uid;
    public String id; // 账号id

    public DefaultAccountCmd(String id) {
        this.accessToken = LoginHelper.getInstance().getAccessToken();
        this.uid = LoginHelper.getInstance().getUid()+"";
        this.id = id;
    }
}
