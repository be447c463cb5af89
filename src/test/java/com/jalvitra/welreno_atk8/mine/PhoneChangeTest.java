/*
 * Checks the two-step phone change. A password check comes first and refuses an empty password
 * without moving on. After it passes, the change screen sends a code to the new number. Submitting
 * that code must move the account's user name to the new phone, both locally and on the server.
 */
package com.jalvitra.welreno_atk8.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.PhoneChangeActivity;
import com.jalvitra.welreno_atk8.activity.PwdCheckActivity;
import com.jalvitra.welreno_atk8.backend.SignInEndpoints;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest extends MineScreens {

    @Test
    public void passwordThenCodeMovesTheAccountToTheNewPhone() {
        PwdCheckActivity check = open(PwdCheckActivity.class);
        click(check, R.id.check_submit);
        assertEquals("密码不能为空", toast());
        // Besides the toast, no next screen may be started, since an empty password must stop the
        // flow here.
        assertNull(shadowOf(check).peekNextStartedActivity());

        // 123456 is the signed-in account's password, so the check passes and the change screen is
        // started.
        type(check, R.id.check_password, "123456");
        click(check, R.id.check_submit);
        PhoneChangeActivity change = open(PhoneChangeActivity.class, next(check, PhoneChangeActivity.class));

        type(change, R.id.new_phone, "13900000009");
        click(change, R.id.change_get_code);
        // The toast confirms the send finished, so the code can be read back from the backend
        // afterwards.
        waitForToast("验证码发送成功");
        // The code is looked up under country code "0086", while the password-change test looks it
        // up under "86".
        String code = SignInEndpoints.sentCode(backend, "0086", "13900000009");
        assertNotNull(code);
        type(change, R.id.change_code, code);
        click(change, R.id.change_submit);
        waitForToast("更换成功");

        assertEquals("13900000009", LoginHelper.getInstance().getmUserName());
        // Both the login helper's user name and the server's user_name field must now hold the new
        // phone.
        assertEquals("13900000009", stored("user_name"));
    }
}
