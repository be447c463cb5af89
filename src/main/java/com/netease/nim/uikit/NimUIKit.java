package com.netease.nim.uikit;

/**
 * The UI kit's signed-in IM account.
 */
public class NimUIKit {
    private static String account;

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * Forgets the signed-in account (on logout).
     */
    public static void clearCache() {
        account = null;
    }
}
