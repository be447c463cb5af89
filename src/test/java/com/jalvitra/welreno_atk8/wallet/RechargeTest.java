/*
 * Recharges 100 and checks that a failed payment adds nothing. The second preset opens the pay
 * screen with the recharge type. Paying with the default WeChat choice only toasts that WeChat is
 * missing. Switching to Alipay gets the not-paid image toast. The pay screen stays open and the
 * balance stays 0.00.
 */
package com.jalvitra.welreno_atk8.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.PayActivity;
import com.jalvitra.welreno_atk8.activity.RechargeActivity;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.backend.WalletEndpoints;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Recharge: an amount, the pay screen, WeChat (not installed here) and Alipay (answers unpaid): no money comes in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void unpaidRechargeShowsNotPaidAndAddsNoMoney() {
        Wallet.signIn(backend);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The second preset is 100, sent as "100" with no decimals.
        recharge.findViewById(R.id.rcb_02).performClick();
        recharge.findViewById(R.id.rcb_next).performClick();
        Intent toPay = Wallet.awaitStarted(recharge, PayActivity.class);
        assertEquals("100", toPay.getStringExtra(PayActivity.KEY_NEED_PAY));
        assertEquals(PayActivity.RECHARGE, toPay.getStringExtra(PayActivity.KEY_TYPE));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        // A recharge always needs a third-party payment, so the choice of method is shown.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_select_pay).getVisibility());
        // WeChat is the method selected by default, and with no WeChat app present only a toast
        // appears.
        pay.findViewById(R.id.rcb_pay).performClick();
        Wallet.awaitToast("目前您的微信版本过低或未安装微信，需要安装微信才能使用");

        // Idling settles the WeChat toast before the method is switched.
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.iv_alipay).performClick();
        ShadowLooper.idleMainLooper();
        // Clearing toasts means only an image toast from the Alipay attempt can match the wait.
        ShadowToast.reset();
        pay.findViewById(R.id.rcb_pay).performClick();
        Wallet.await("the not-paid answer", () -> Wallet.latestToastImage() == R.drawable.dialog_pay_not_success);
        // A not-paid answer keeps the pay screen open so the user can try again.
        assertFalse(pay.isFinishing());
        assertEquals("0.00", WalletEndpoints.balance(backend, Wallet.UID));
    }
}
