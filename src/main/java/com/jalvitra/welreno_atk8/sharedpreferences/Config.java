/*
 * Stores session values (uid, access token, HXPwd) and the voice, shake, last-version and time
 * settings in a private SharedPreferences file. The file name comes from the application context's
 * class name. Each getter returns a fixed default when its key was never stored. Each setter uses
 * commit, so the value is written to disk before the call returns.
 */
package com.jalvitra.welreno_atk8.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvitra.welreno_atk8.application.YDLApplication;

/**
 * General saved config.
 */
public class Config {
    private SharedPreferences preferences = null;

    public Config() {
        Context context = YDLApplication.getInstance();

        // The file name depends on the context's runtime class, so changing the application class
        // changes the name and loses earlier values.
        preferences = context.getSharedPreferences(getLocalClassName(context) + "_Config", Context.MODE_PRIVATE);

    }

    // class name of the context, without the package prefix
    private static String getLocalClassName(Context context) {
        final String pkg = context.getPackageName();
        String cls = context.getClass().getName();

        int packageLen = pkg.length();
        // Strips the prefix only when the class name begins with the package name followed by a
        // dot. With package p.q, class p.q.app.Main becomes app.Main, but p.qr.Main stays whole
        // because the character after p.q is r.
        if (!cls.startsWith(pkg) || cls.length() <= packageLen
                || cls.charAt(packageLen) != '.') {
            return cls;
        }
        return cls.substring(packageLen + 1);
    }

    public int uid() {
        // Returns -1 when no uid has been saved.
        return preferences.getInt("uid", -1);
    }

    public void setUid(int uid) {
        // commit writes synchronously and returns a success flag, which is ignored here.
        preferences.edit().putInt("uid", uid).commit();
    }

    public String accessToken() {
        return preferences.getString("accessToken", "");
    }

    public void setAccessToken(String accessToken) {
        preferences.edit().putString("accessToken", accessToken).commit();
    }

    public String HXPwd() {
        return preferences.getString("HXPwd", "");
    }

    public void setHXPwd(String HXPwd) {
        preferences.edit().putString("HXPwd", HXPwd).commit();
    }

    /**
     * Returns -1 until a value is stored, which lets callers tell a never-set flag from a stored
     * one.
     */
    public int hasVoice() {
        return preferences.getInt("hasVoice", -1);
    }

    public void setHasVoice(int hasVoice) {
        preferences.edit().putInt("hasVoice", hasVoice).commit();
    }

    public int hasShake() {
        return preferences.getInt("hasShake", -1);
    }

    public void setHasShake(int hasShake) {
        preferences.edit().putInt("hasShake", hasShake).commit();
    }

    /**
     * Removes every key in this file, including uid and access token.
     */
    public void clear() {
        preferences.edit().clear().commit();
    }

    /**
     * the saved version
     * @return version
     */
    public int lastVersion() {
        // Returns 0 when no version has been saved.
        return preferences.getInt("lastVersion", 0);
    }

    public void setLastVersion(int lastVersion) {
        preferences.edit().putInt("lastVersion", lastVersion).commit();
    }

    public long time() {
       return preferences.getLong("time", 0);
    }

    public void setTime(long time) {
        preferences.edit().putLong("time", time).commit();
    }
}
