package com.jalvitra.welreno_atk8.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvitra.welreno_atk8.Screens;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the wallet tests share: the screens' signed-in user of the stand-in (signIn, UID), and waiting for its answers. */
final class Wallet extends Screens {
    private Wallet() {
    }

    static void await(String what, BooleanSupplier condition) {
        waitFor(what, condition);
    }

    static void awaitToast(String text) {
        waitForToast(text);
    }

    /** the image the latest image toast (ToastUtil.toastImg) shows, or 0 */
    static int latestToastImage() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || !(toast.getView() instanceof ImageView)) return 0;
        return shadowOf(((ImageView) toast.getView()).getDrawable()).getCreatedFromResId();
    }

    static Intent awaitStarted(Activity from, Class<? extends Activity> screen) {
        return next(from, screen);
    }
}
