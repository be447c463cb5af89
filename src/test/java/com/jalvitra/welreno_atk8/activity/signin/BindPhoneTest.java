/*
 * Checks binding a phone to an account that has none. An account from RetrofitUtils.otherLogin
 * starts with an empty user name. The phone input screen, opened with smsAction wxbind, leads to
 * the code screen, and submitting smsCode's code with a password must store the phone both in
 * LoginHelper and in the backend's record for that uid.
 */
package com.jalvitra.welreno_atk8.activity.signin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.GetIdentifyingCodeActivity;
import com.jalvitra.welreno_atk8.activity.InputPhoneActivity;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends SignInScreens {

    @Test
    public void accountWithoutPhoneGetsOneByCode() {
        // an account made by a WeChat sign-in: no phone yet
        BaseResponse<ResponseStruct.LoginUser> wx = RetrofitUtils.otherLogin(
                new Command.OtherLogin("wx-openid-1", "wx-union-1", "微信用户", "", "1", "北京")).blockingFirst();
        // blockingFirst waits on this thread for the answer. Logging its data in makes that
        // account the signed-in one, as a sign-in screen would.
        LoginHelper.getInstance().login(wx.data);
        // The empty user name shows the account starts without a phone.
        assertEquals("", LoginHelper.getInstance().getmUserName());

        // as AccountSettingActivity opens it
        InputPhoneActivity input = open(InputPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputPhoneActivity.class).putExtra("smsAction", "wxbind"));
        type(input, R.id.et_phone, "13700000007");
        click(input, R.id.rcb_next);

        // Built from the intent the input screen started, so the code screen gets the extras the
        // app passed.
        GetIdentifyingCodeActivity code = open(GetIdentifyingCodeActivity.class, next(input, GetIdentifyingCodeActivity.class));
        type(code, R.id.et_code, smsCode("0086", "13700000007"));
        type(code, R.id.et_password, "bind123");
        click(code, R.id.rcb_submit);
        // The success toast means the bind's answer has arrived on the main thread before the
        // checks below run.
        waitForToast("手机绑定成功");

        assertEquals("13700000007", LoginHelper.getInstance().getmUserName());
        // The backend's record for the account's uid must now hold the phone.
        assertEquals("13700000007", backend.state.users.get(wx.data.uid).get("phone").getAsString());
    }
}
