/*
 * Checks that leaving the account both clears the local session and ends it on the server. The
 * settings exit button must open sign-in with "cancel" false. The local login state, cached uid
 * and home greeting must return to their signed-out values. The old token must stop mapping to a
 * user on the backend.
 */
package com.jalvitra.welreno_atk8.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.AccountSettingActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends MineScreens {

    @Test
    public void userIsForgottenAndSignInOpens() {
        // The token is read before logging out, since afterwards the helper no longer holds it and
        // the server-side check would have nothing to look up.
        String token = LoginHelper.getInstance().getAccessToken();
        AccountSettingActivity settings = open(AccountSettingActivity.class);
        click(settings, R.id.rcb_exit);

        Intent toLogin = next(settings, Login_hsActivity.class);
        assertFalse(toLogin.getBooleanExtra("cancel", true));
        assertFalse(LoginHelper.getInstance().isLogin());
        // A cached uid of -1 is the signed-out value the helper reports.
        assertEquals(-1, LoginHelper.getInstance().getCacheUid());
        // With no user, the home greeting falls back to its default text instead of a nickname.
        assertEquals("嗨,你好呀", text(open(MainActivity.class), R.id.tv_hi));
        // the stand-in ends the session too
        waitFor("the session to end", () -> backend.state.uidOfToken(token) == null);
        assertNull(backend.state.uidOfToken(token));
    }
}
