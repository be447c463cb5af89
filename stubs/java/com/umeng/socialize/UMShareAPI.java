// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, not served by any registry).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in through the share platforms. No platform app can be reached from this stand-in, so it
 * answers as Umeng does when the app is not installed: onStart, then onError.
 */
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(media);
                listener.onError(media, ACTION_AUTHORIZE, notInstalled(media));
            }
        });
    }

    /** Nothing was ever authorised here, so there is nothing to delete: it completes with no data. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(media);
                listener.onComplete(media, ACTION_DELETE, null);
            }
        });
    }

    /** A platform app's answer would come back here; this stand-in never starts one, so none is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static Throwable notInstalled(SHARE_MEDIA media) {
        return new Throwable("没有安装应用：" + media.getShowWord());
    }
}
