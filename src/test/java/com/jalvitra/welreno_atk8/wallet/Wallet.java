package com.jalvitra.welreno_atk8.wallet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the wallet tests share: a signed-in user of the stand-in, and waiting for its answers. */
final class Wallet {
    static final int UID = 1001;

    private Wallet() {
    }

    /** signs the seed's user 1001 in, as the sign-in screen would with the stand-in's answer */
    static void signIn(Backend backend) {
        ResponseStruct.LoginUser user = new ResponseStruct.LoginUser();
        user.uid = UID;
        user.accessToken = backend.state.signIn(UID);
        user.userInfo = new Gson().fromJson(backend.state.userInfo(UID), ResponseStruct.UserInfo.class);
        LoginHelper.getInstance().login(user);
    }

    /** runs the main looper until the condition holds (answers of the stand-in arrive on other threads) */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the image the latest image toast (ToastUtil.toastImg) shows, or 0 */
    static int latestToastImage() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || !(toast.getView() instanceof ImageView)) return 0;
        return shadowOf(((ImageView) toast.getView()).getDrawable()).getCreatedFromResId();
    }

    static Intent awaitStarted(Activity from, Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        await(screen.getSimpleName() + " started", () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) {
                next[0] = shadowOf(from).getNextStartedActivity();
                return true;
            }
            return false;
        });
        assertNotNull(next[0]);
        return next[0];
    }
}
