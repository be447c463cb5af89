/*
 * Exercises the password sign-in screen in its two launch modes. Started with inflat_type 1, a
 * good sign-in finishes it with result code 999. Started plainly, it goes on to the main screen.
 * Other tests cover the local checks on empty fields, a password the backend refuses, and the
 * tv_wechat button when that app is absent; in each of these the screen stays open and nobody is
 * signed in. A Subscriber on the default EventBus records the login states posted during a
 * sign-in.
 */
package com.jalvitra.welreno_atk8.activity.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.activity.PersonalInfoActivity;
import com.jalvitra.welreno_atk8.event.LoginStateEvent;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.JumpTextView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends SignInScreens {

    /** as the psychological test's last answer starts it: for result 999 */
    private Login_hsActivity openForResult() {
        // The inflat_type extra set to 1 is the only difference from a plain open, and it is what
        // the result-code test depends on.
        return open(Login_hsActivity.class, new Intent(RuntimeEnvironment.getApplication(), Login_hsActivity.class)
                .putExtra("inflat_type", 1));
    }

    /**
     * The class and its onEvent(LoginStateEvent) are public because this EventBus finds handlers
     * by that method name when the object registers.
     */
    public static class Subscriber {
        final List<String> states = new ArrayList<>();

        public void onEvent(LoginStateEvent event) {
            states.add(event.getLogin_state());
        }
    }

    @Test
    public void phoneAndPasswordSignInAndAnswer999() {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        Login_hsActivity login = openForResult();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.rcb_login);

        waitFor("login to finish", login::isFinishing);
        // Unregistering once the screen has finished keeps the subscriber off the process-wide
        // default bus, so the "[login]" check below means exactly one state was posted during this
        // sign-in.
        EventBus.getDefault().unregister(subscriber);
        assertEquals(999, shadowOf(login).getResultCode());
        assertEquals(1001, LoginHelper.getInstance().getUid());
        assertEquals("小明", LoginHelper.getInstance().getUserInfo().nick_name);
        assertEquals("[login]", subscriber.states.toString());
    }

    @Test
    public void signedInNicknameIsGreetedAndShownInTheProfile() {
        // as the app starts it when nobody is signed in: the only screen, so it goes on to the main screen
        Login_hsActivity login = open(Login_hsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Login_hsActivity.class));
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.rcb_login);

        // No inflat_type extra was set, so the intent taken from the finished login is the plain
        // path to MainActivity.
        MainActivity main = open(MainActivity.class, next(login, MainActivity.class));
        assertEquals("嗨,小明", text(main, R.id.tv_hi));
        // The profile gets the signed-in user's info under userInfoData, and the nickname is then
        // read from the right text of the jtv_nick row.
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent(main, PersonalInfoActivity.class)
                .putExtra("userInfoData", LoginHelper.getInstance().getUserInfo()));
        assertEquals("小明", ((JumpTextView) info.findViewById(R.id.jtv_nick)).getRightText());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        Login_hsActivity login = openForResult();
        // With both fields empty, the phone check answers first; after a phone is typed, the
        // password check answers. Both toasts are read without waiting because they appear on the
        // click itself.
        click(login, R.id.rcb_login);
        assertEquals("手机号不能为空", toast());
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.rcb_login);
        assertEquals("请输入密码", toast());

        type(login, R.id.et_password, "wrong1");
        click(login, R.id.rcb_login);
        // A wrong password needs the backend's answer, so this toast is awaited; the screen must
        // then still be open and nobody signed in.
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(LoginHelper.getInstance().isLogin());
    }

    @Test
    public void weChatNotInstalledKeepsTheScreen() {
        Login_hsActivity login = openForResult();
        click(login, R.id.tv_wechat);
        // The toast text is not fixed, so the test waits for any toast and then checks only for
        // the phrase; the toast is passed as the assert message so it is shown on failure.
        waitFor("an answer", () -> toast() != null);
        assertTrue(toast(), toast().contains("没有安装"));
        assertFalse(login.isFinishing());
        assertFalse(LoginHelper.getInstance().isLogin());
    }
}
