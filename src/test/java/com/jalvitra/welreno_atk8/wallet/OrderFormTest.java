/*
 * Drives the consultation order form from product load to the pay screen. After sign-in the form
 * loads product 6. The test picks a consultation type and length, then raises the count to check
 * the unit price and total. Each submit attempt with one bad field must be refused with that
 * field's toast, in the order the checks run. The time comes back as a result from the web screen
 * the refusal opens. A complete form then starts the pay screen with the total.
 */
package com.jalvitra.welreno_atk8.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.DownOrderActivity;
import com.jalvitra.welreno_atk8.activity.PayActivity;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.h5.H5Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The order form: a product's options and price, the form's checks, then the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Set by the test before any helper runs; the helpers read views from it.
     */
    private DownOrderActivity form;

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /**
     * Toasts are reset first so an older toast cannot pass the assertion; the refusal is read at
     * once, as the checks run synchronously on click.
     */
    private void submitRefusedWith(String toast) {
        ShadowToast.reset();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderFormChecksInputAndOpensThePayScreen() {
        Wallet.signIn(backend);
        form = Robolectric.buildActivity(DownOrderActivity.class,
                new Intent().putExtra("product_id", "6")).setup().get();
        // Waiting for the title shows the product has arrived from the backend and the option
        // groups are filled.
        Wallet.await("the product", () -> "个人咨询【单次】".equals(text(R.id.text_title)));

        RadioGroup types = form.findViewById(R.id.radioGroup_fangshi);
        RadioGroup lengths = form.findViewById(R.id.radioG_time);
        // Two consultation types; the second child of each group is picked.
        assertEquals(2, types.getChildCount());
        types.getChildAt(1).performClick();
        lengths.getChildAt(1).performClick();
        // The second type with the second length costs 300 for 80 minutes.
        assertEquals("300元/80分钟", text(R.id.text_money));
        // The plus button raises the count from 1 to 2, so the total is 2 × 300 = 600.
        form.findViewById(R.id.btn_jia).performClick();
        assertEquals("2", text(R.id.edit_packNum));
        assertEquals("600元", text(R.id.text_total));

        // The time is checked before every other field, and the refusal also opens the web screen
        // for choosing a time.
        submitRefusedWith("请选择咨询时间");
        Intent timePlan = Wallet.awaitStarted(form, H5Activity.class);
        // Returns a time and schedule id as if they had been picked on the web screen.
        shadowOf(form).receiveResult(timePlan, Activity.RESULT_OK,
                new Intent().putExtra("schedule_time", "6月1日 10:00").putExtra("schedule_id", "31"));
        // The two-letter Latin name is refused, while the two-character name typed next passes.
        type(R.id.text_userName, "ab");
        submitRefusedWith("请填写您的姓名");
        type(R.id.text_userName, "张三");
        // An age of 0 is refused; 30 passes.
        type(R.id.text_userAge, "0");
        submitRefusedWith("请填写年龄");
        type(R.id.text_userAge, "30");
        // Seven digits are refused; the check wants eleven.
        type(R.id.text_userPhone, "1380000");
        submitRefusedWith("请填写11位手机号");
        type(R.id.text_userPhone, "13800000001");
        // Three characters are refused for the description; the eight after it pass the
        // five-character minimum.
        type(R.id.edit_des, "睡不好");
        submitRefusedWith("描述至少5个字");
        type(R.id.edit_des, "最近总是睡不好觉");
        // With every field valid, submitting starts the pay screen instead of showing a toast.
        form.findViewById(R.id.btn_submit).performClick();

        Intent toPay = Wallet.awaitStarted(form, PayActivity.class);
        assertEquals(PayActivity.ReceivedMoney, toPay.getStringExtra(PayActivity.KEY_TYPE));
        // The total goes to the pay screen with two decimals, 600.00.
        assertEquals("600.00", toPay.getStringExtra(PayActivity.KEY_NEED_PAY));
    }
}
