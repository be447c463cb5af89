package com.jalvitra.welreno_atk8.IM;

/**
 * 当前登录的云信账号(即用户 uid)。
 */
public class DemoCache {

    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getAccount() {
        return account;
    }
}
