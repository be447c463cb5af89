/*
 * Signs in by SMS code. The login screen passes the typed phone to the code screen, which shows it
 * grouped 3-3-5 as 138 000 00001. Submitting the code the backend logged for 0086 and that number
 * opens the main screen, which greets user 1001 by nickname.
 */
package com.jalvitra.welreno_atk8.activity.signin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.GetIdentifyingCodeActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest extends SignInScreens {

    @Test
    public void signInWithAnSmsCodeOpensTheMainScreen() {
        Login_hsActivity login = open(Login_hsActivity.class, new Intent(RuntimeEnvironment.getApplication(), Login_hsActivity.class));
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_sms_login);

        GetIdentifyingCodeActivity code = open(GetIdentifyingCodeActivity.class, next(login, GetIdentifyingCodeActivity.class));
        // The grouping is checked before anything is typed on this screen, so the number must have
        // arrived with the intent from the login screen.
        assertEquals("138 000 00001", text(code, R.id.tv_phone));
        type(code, R.id.et_code, smsCode("0086", "13800000001"));
        click(code, R.id.rcb_submit);

        MainActivity main = open(MainActivity.class, next(code, MainActivity.class));
        assertEquals(1001, LoginHelper.getInstance().getUid());
        assertEquals("小明", LoginHelper.getInstance().getUserInfo().nick_name);
        assertEquals("嗨,小明", text(main, R.id.tv_hi));
    }
}
