/*
 * Walks the forgotten-password path end to end: the login screen hands the typed phone number to
 * the code screen, the code the backend logged for 0086 and that number is submitted with a new
 * password, and the same login screen then signs in with that password. The last check ties the
 * sign-in to user 1001, the account behind 13800000001.
 */
package com.jalvitra.welreno_atk8.activity.signin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.GetIdentifyingCodeActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends SignInScreens {

    @Test
    public void newPasswordByCodeThenSignInWithIt() {
        Login_hsActivity login = open(Login_hsActivity.class, new Intent(RuntimeEnvironment.getApplication(), Login_hsActivity.class));
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_forget);

        // The code screen is opened with the intent the login screen started rather than a fresh
        // one, so whatever the login screen put into it reaches the code screen.
        GetIdentifyingCodeActivity code = open(GetIdentifyingCodeActivity.class, next(login, GetIdentifyingCodeActivity.class));
        type(code, R.id.et_code, smsCode("0086", "13800000001"));
        type(code, R.id.et_password, "newpass88");
        click(code, R.id.rcb_submit);
        waitForToast("修改密码成功");

        // The first login activity object is reused after the reset and never reopened, so the
        // phone typed at the start is still in its field.
        type(login, R.id.et_password, "newpass88");
        click(login, R.id.rcb_login);
        waitFor("signed in", () -> LoginHelper.getInstance().isLogin());
        assertEquals(1001, LoginHelper.getInstance().getUid());
    }
}
