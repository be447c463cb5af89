/*
 * Covers what tapping a listener's call button leads to, depending on sign-in, the listener's
 * status, the wallet balance and the account's phone. Each test may sign in or change backend
 * state first, then opens the listen screen through ListenScreens and taps the row's iv_online
 * button. It then waits for the started screen, a toast or a dialog, since each of these outcomes
 * arrives asynchronously.
 */
package com.jalvitra.welreno_atk8.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.InputPhoneActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.RechargeActivity;
import com.jalvitra.welreno_atk8.backend.WalletEndpoints;
import com.jalvitra.welreno_atk8.ui.listen.ListenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectCallTest extends ListenScreens {

    /**
     * Finds the row by the listener's shown name, so that name must be on screen when this is
     * called.
     */
    private static void call(ListenActivity a, String listener) {
        click(row(a, listener).findViewById(R.id.iv_online));
    }

    /**
     * Peeks first so that polling does not consume the intent, then pops the intent once it
     * exists.
     */
    private static Intent next(Activity from) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void signedOutUserIsSentToSignIn() {
        ListenActivity a = openListen();
        call(a, "小林");
        assertEquals(Login_hsActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void offlineOrBusyListenerIsRefused() {
        signIn();
        ListenActivity a = openListen();
        // The two named listeners are expected to be offline and busy in the backend data, and
        // each produces its own toast.
        call(a, "阿青");
        waitForToast("聆听者不在线哦");
        call(a, "小舟");
        waitForToast("TA正在通话哦");
    }

    @Test
    public void shortBalanceOffersTheRechargeOfWhatLacks() {
        signIn();
        ListenActivity a = openListen();
        call(a, "小林");
        // Both the latest dialog and its recharge button must exist before the prompt's text is
        // read.
        waitFor("the recharge prompt", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值", true) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(find(prompt.getWindow().getDecorView(), "本次连接，已优惠0元，最低只需充值30元噢～", true));
        click(find(prompt.getWindow().getDecorView(), "充值", true));
        Intent recharge = next(a);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The money extra is the shortfall shown in the prompt, 30, passed as a string.
        assertEquals("30", recharge.getStringExtra("money"));
    }

    @Test
    public void accountWithoutPhoneIsSentToBindOne() {
        // Edits the user record under the state's lock, before sign-in, so the signed-in account
        // already has an empty phone.
        synchronized (backend.state) {
            backend.state.users.get(UID).addProperty("phone", "");
        }
        signIn();
        ListenActivity a = openListen();
        call(a, "小林");
        Intent bind = next(a);
        assertEquals(InputPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wxbind", bind.getStringExtra("smsAction"));
        waitForToast("请先绑定手机号");
    }

    @Test
    public void paidUpCallDialsAndTheListenerIsRecentlyListened() {
        // With 50 in the wallet the call goes through to the dialer instead of the recharge
        // prompt.
        WalletEndpoints.giveMoneyForTest(backend, UID, "50");
        signIn();
        ListenActivity a = openListen();
        call(a, "小林");
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());

        View lately = a.findViewById(R.id.tv_lately);
        click(lately);
        // After the call, the recently listened view shows the called listener and not one who was
        // never called.
        waitFor("the recently listened", () -> row(a, "小林") != null && row(a, "阿青") == null);
    }
}
