/*
 * Follows a red packet from the send screen to the pay screen under two balances. A preset amount
 * of 10 opens the pay screen. There, a zero balance hides the balance row and shows the
 * third-party choice, and an unpaid Alipay answer leaves the balance at 0.00. After the test adds
 * 25, the same intent pays from the balance, leaving 15.00. The pay screen's result code, fed
 * back, closes the send screen. Two smaller tests use the field for another amount: a lone dot is
 * refused, and a changed amount after an unpaid return is the one sent.
 */
package com.jalvitra.welreno_atk8.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.Screens;
import com.jalvitra.welreno_atk8.activity.PayActivity;
import com.jalvitra.welreno_atk8.activity.redpacket.SendRedPacketActivity;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.backend.WalletEndpoints;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A red packet: with a balance of 0 the pay screen offers WeChat/Alipay (unpaid); with money a test gave, it pays from the balance. */
@RunWith(RobolectricTestRunner.class)
public class PayRedPacketTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void redPacketPaysWithThirdPartyOnlyWithoutBalanceAndFromBalanceWithIt() {
        Wallet.signIn(backend);
        ActivityController<SendRedPacketActivity> sendController = Robolectric.buildActivity(SendRedPacketActivity.class,
                new Intent().putExtra("to_uid", "2001")).setup();
        SendRedPacketActivity send = sendController.get();
        // The third preset amount is 10, sent as "10.0" with one decimal.
        send.findViewById(R.id.rcb_03).performClick();
        send.findViewById(R.id.rcb_next).performClick();
        Intent toPay = Wallet.awaitStarted(send, PayActivity.class);
        assertEquals(PayActivity.REDPACKET, toPay.getStringExtra(PayActivity.KEY_TYPE));
        assertEquals("10.0", toPay.getStringExtra(PayActivity.KEY_NEED_PAY));

        PayActivity unpaid = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        // Until the balance arrives the rows' visibility is not final, so the test waits for the
        // balance row to hide.
        Wallet.await("the balance", () -> unpaid.findViewById(R.id.ll_can_use_money).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ll_select_pay).getVisibility());
        unpaid.findViewById(R.id.iv_alipay).performClick();
        // Idling lets the Alipay selection take effect before pay is pressed.
        ShadowLooper.idleMainLooper();
        unpaid.findViewById(R.id.rcb_pay).performClick();
        // The not-paid answer is shown as an image toast, so it is matched by its drawable rather
        // than by text.
        Wallet.await("the not-paid answer", () -> Wallet.latestToastImage() == R.drawable.dialog_pay_not_success);
        // A failed third-party payment moves no money.
        assertEquals("0.00", WalletEndpoints.balance(backend, Wallet.UID));

        WalletEndpoints.giveMoneyForTest(backend, Wallet.UID, "25");
        // A new pay screen from the same intent now sees a balance of 25, which covers 10.
        PayActivity paid = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        Wallet.await("the balance", () -> paid.findViewById(R.id.ll_can_use_money).getVisibility() == View.VISIBLE
                && paid.findViewById(R.id.ll_select_pay).getVisibility() == View.GONE);
        // Paying from the balance turns the button into a confirm button instead of a third-party
        // choice.
        assertEquals("确认", ((TextView) paid.findViewById(R.id.rcb_pay)).getText().toString());
        paid.findViewById(R.id.rcb_pay).performClick();
        Wallet.await("the payment", paid::isFinishing);
        // The pay screen finishes with result code 45, and the send screen is given that same code
        // below.
        assertEquals(45, shadowOf(paid).getResultCode());
        // 25 − 10 = 15.00 is left.
        assertEquals("15.00", WalletEndpoints.balance(backend, Wallet.UID));

        // With no data intent, code 45 alone is enough for the send screen to finish.
        shadowOf(send).receiveResult(toPay, 45, null);
        assertTrue(send.isFinishing());
    }

    /** signs in and opens the red packet screen with its field for another amount shown */
    private SendRedPacketActivity otherAmountShown() {
        Wallet.signIn(backend);
        SendRedPacketActivity send = Robolectric.buildActivity(SendRedPacketActivity.class,
                new Intent().putExtra("to_uid", "2001")).setup().get();
        send.findViewById(R.id.recharge_tv).performClick();
        // The field appears after the tap, so the helper waits for it to become visible.
        Screens.waitFor("the amount field", 100, () -> send.findViewById(R.id.recharge_et).getVisibility() == View.VISIBLE);
        return send;
    }

    @Test
    public void aLoneDotAsTheOtherAmountAsksForAnAmount() {
        SendRedPacketActivity send = otherAmountShown();
        ((EditText) send.findViewById(R.id.recharge_et)).setText(".");
        send.findViewById(R.id.rcb_next).performClick();
        // A dot alone gives no amount, so the screen asks for one instead of crashing on parsing.
        Wallet.awaitToast("请输入金额");
        // peekNextStartedActivity leaves the queue as it is; it must be empty because no pay
        // screen may open.
        assertNull(shadowOf(send).peekNextStartedActivity());
    }

    @Test
    public void anOtherAmountChangedAfterComingBackUnpaidIsTheOneToPay() {
        SendRedPacketActivity send = otherAmountShown();
        EditText amount = send.findViewById(R.id.recharge_et);
        amount.setText("3");
        send.findViewById(R.id.rcb_next).performClick();
        Intent first = Wallet.awaitStarted(send, PayActivity.class);
        // A typed 3 is sent as "3.0", the same one-decimal form as the presets.
        assertEquals("3.0", first.getStringExtra(PayActivity.KEY_NEED_PAY));

        // Coming back cancelled from the pay screen must leave the amount field editable and read
        // again on the next tap.
        shadowOf(send).receiveResult(first, Activity.RESULT_CANCELED, null);
        amount.setText("5");
        send.findViewById(R.id.rcb_next).performClick();
        // The new amount, 5, must be sent, not the 3 from before.
        assertEquals("5.0", Wallet.awaitStarted(send, PayActivity.class).getStringExtra(PayActivity.KEY_NEED_PAY));
    }
}
