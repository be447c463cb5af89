/*
 * Runs registration from the login screen through the code screen to FillInfoActivity, where a
 * head photo is picked, a gender chosen and a nickname typed, then checks the account the backend
 * stored. The photo pick is simulated by delivering a result to FillInfoActivity in the form the
 * image picker would send it. The test waits until the backend's record holds a non-empty head
 * before filling in the rest of the form.
 */
package com.jalvitra.welreno_atk8.activity.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.FillInfoActivity;
import com.jalvitra.welreno_atk8.activity.GetIdentifyingCodeActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends SignInScreens {

    @Test
    public void registerWithCodeAndPasswordThenFillInProfileThenMainScreen() throws Exception {
        Login_hsActivity login = open(Login_hsActivity.class, new Intent(RuntimeEnvironment.getApplication(), Login_hsActivity.class));
        type(login, R.id.et_phone, "13900000009");
        click(login, R.id.tv_register);

        GetIdentifyingCodeActivity code = open(GetIdentifyingCodeActivity.class, next(login, GetIdentifyingCodeActivity.class));
        type(code, R.id.et_code, smsCode("0086", "13900000009"));
        type(code, R.id.et_password, "abc123");
        click(code, R.id.rcb_submit);

        FillInfoActivity fill = open(FillInfoActivity.class, next(code, FillInfoActivity.class));
        click(fill, R.id.sdv_head);
        chooseInDialog("相册中选择");
        Intent picker = next(fill, ImageGridActivity.class);
        // A tiny temp file serves as the picked photo; the screen receives only its absolute path
        // through the ImageItem.
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The result is delivered for request code 1004 with the picked list under
        // extra_result_items; the picker intent passed here must be the one FillInfoActivity
        // started, or Robolectric cannot match the result to it.
        shadowOf(fill).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        // The upload runs asynchronously, so the form is filled only after the new uid's backend
        // record has a non-empty head.
        waitFor("head uploaded", () -> !backend.state.users.get(LoginHelper.getInstance().getUid()).get("head").getAsString().isEmpty());
        click(fill, R.id.tv_sex);
        chooseInDialog("女");
        type(fill, R.id.et_nick, "小红");
        click(fill, R.id.rcb_submit);

        next(fill, MainActivity.class);
        JsonObject account = backend.state.users.get(LoginHelper.getInstance().getUid());
        assertEquals("13900000009", account.get("phone").getAsString());
        assertEquals("小红", account.get("nick_name").getAsString());
        // Choosing 女 in the gender dialog is expected to be stored as gender 2.
        assertEquals(2, account.get("gender").getAsInt());
    }
}
