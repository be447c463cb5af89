package com.jalvitra.welreno_atk8.tool;

import android.content.Context;
import android.text.TextUtils;

import com.jalvitra.welreno_atk8.C;
import com.jalvitra.welreno_atk8.application.YDLApplication;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.sharedpreferences.Config;

/**
 * The signed-in user: uid, access token and IM password are kept in Config, so a restart keeps
 * the user signed in; logout() forgets them. The user's profile (UserInfo) is held in memory.
 */
public class LoginHelper {

    private static LoginHelper instance;

    /** set after a registration, until the new user's profile has been filled in */
    public boolean isRegister;

    private final Context app;
    private int uid;
    private String accessToken;
    private String hxPwd;
    private boolean isLogin;
    private ResponseStruct.UserInfo userInfo;

    public static synchronized LoginHelper getInstance() {
        // one per running Application (a new process starts with the stored user)
        if (instance == null || instance.app != YDLApplication.getInstance()) {
            instance = new LoginHelper();
        }
        return instance;
    }

    LoginHelper() {
        app = YDLApplication.getInstance();
        Config config = new Config();
        uid = config.uid();
        accessToken = config.accessToken();
        hxPwd = config.HXPwd();
        isLogin = uid != -1 && !TextUtils.isEmpty(accessToken);
    }

    /** signs in the user of a login answer and stores it */
    public void login(ResponseStruct.LoginUser user) {
        uid = user.uid;
        accessToken = user.accessToken == null ? "" : user.accessToken;
        hxPwd = user.hxpwd == null ? "" : user.hxpwd;
        if (user.userInfo != null) {
            userInfo = user.userInfo;
        }
        Config config = new Config();
        config.setUid(uid);
        config.setAccessToken(accessToken);
        config.setHXPwd(hxPwd);
        isLogin = true;
    }

    /** signs in the stored account */
    public void loginCache() {
        isLogin = getCacheUid() != -1;
    }

    /** forgets the user, in memory and in storage */
    public void logout() {
        uid = -1;
        accessToken = "";
        hxPwd = "";
        userInfo = null;
        isLogin = false;
        isRegister = false;
        Config config = new Config();
        config.setUid(-1);
        config.setAccessToken("");
        config.setHXPwd("");
    }

    public boolean isLogin() {
        return isLogin;
    }

    /** the user's uid, 0 when nobody is signed in */
    public int getUid() {
        return isLogin ? uid : 0;
    }

    /** the user's access token, "" when nobody is signed in */
    public String getAccessToken() {
        return isLogin ? accessToken : "";
    }

    public String getHxPwd() {
        return hxPwd;
    }

    /** the stored account's uid, -1 when there is none */
    public int getCacheUid() {
        return new Config().uid();
    }

    public String getCacheAccessToken() {
        return new Config().accessToken();
    }

    public ResponseStruct.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ResponseStruct.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** the user's phone number, "" when unknown */
    public String getmUserName() {
        return userInfo == null ? "" : userInfo.phone;
    }

    public String getNickName() {
        return userInfo == null ? "" : userInfo.nick_name;
    }

    public String GetHead() {
        return userInfo == null ? "" : userInfo.head;
    }

    public int getUserType() {
        return userInfo == null ? 0 : userInfo.user_type;
    }

    /**
     * Reports the push channel id of this device to the server. The push SDK stays out of the
     * build, so there is no channel id to report.
     */
    public void setChannelId() {
    }

    /** the query an H5 page of the site needs: "?uid=..&accessToken=..&ts=..&version=.." */
    public String getSuffix() {
        return getSuffixNo() + "&ts=" + System.currentTimeMillis() / 1000 + "&version=3.0.0";
    }

    /** url with the suffix's parameters added */
    public String getSuffix(String url) {
        return url + (url.contains("?") ? "&" + getSuffix().substring(1) : getSuffix());
    }

    /** the suffix and where the request comes from */
    public String getSuffixffrom() {
        return getSuffix() + "&ffrom=" + C.FFROM;
    }

    /** just the user: "?uid=..&accessToken=.." */
    public String getSuffixNo() {
        return "?uid=" + getUid() + "&accessToken=" + getAccessToken();
    }

    /** the user and the given parameters */
    public String getSuffixNoButOther(String[] keys, String[] values) {
        StringBuilder sb = new StringBuilder(getSuffixNo());
        for (int i = 0; i < keys.length; i++) {
            sb.append('&').append(keys[i]).append('=').append(values[i]);
        }
        return sb.toString();
    }
}
