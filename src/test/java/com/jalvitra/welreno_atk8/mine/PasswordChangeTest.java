/*
 * Checks the SMS-code password change for the signed-in account. Settings shows the account phone
 * masked and opens the code screen with the "change" action. Entering the code the backend sent,
 * plus a new password, must store that password's MD5 on the server.
 */
package com.jalvitra.welreno_atk8.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evbevia.lib.util.StringUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.AccountSettingActivity;
import com.jalvitra.welreno_atk8.activity.GetIdentifyingCodeActivity;
import com.jalvitra.welreno_atk8.backend.SignInEndpoints;
import com.jalvitra.welreno_atk8.view.JumpTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest extends MineScreens {

    @Test
    public void newPasswordBySmsCode() {
        AccountSettingActivity settings = open(AccountSettingActivity.class);
        // The account phone 13800000001 is shown with its middle digits replaced by stars, as
        // 138***00001.
        assertEquals("138***00001", ((JumpTextView) settings.findViewById(R.id.jtv_phone)).getRightText());
        click(settings, R.id.jtv_change_password);

        Intent toCode = next(settings, GetIdentifyingCodeActivity.class);
        assertEquals("change", toCode.getStringExtra("action"));
        GetIdentifyingCodeActivity code = open(GetIdentifyingCodeActivity.class, toCode);
        // The code is read back from the backend for country code "86" and that phone, so the test
        // needs no real SMS.
        type(code, R.id.et_code, SignInEndpoints.sentCode(backend, "86", "13800000001"));
        type(code, R.id.et_password, "newpass66");
        click(code, R.id.rcb_submit);
        waitForToast("修改密码成功");

        // The server keeps the MD5 of the password, not the plain text, so the comparison hashes
        // "newpass66" the same way.
        assertEquals(StringUtil.md5("newpass66"), stored("passwd"));
    }
}
