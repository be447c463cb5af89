package com.jalvitra.welreno_atk8.course;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.harvie.musicPlayer.service.HMusicPlayService;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The backend stand-in with its user 1001 signed in, and the moves a user makes on the course screens. */
public abstract class CourseScreens {
    static final int UID = 1001;

    @Rule
    public final Backend backend = new Backend();

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() {
        ResponseStruct.LoginUser user = new ResponseStruct.LoginUser();
        user.uid = UID;
        user.accessToken = backend.state.signIn(UID);
        user.userInfo = new Gson().fromJson(backend.state.userInfo(UID), ResponseStruct.UserInfo.class);
        LoginHelper.getInstance().login(user);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        HMusicPlayService.controller().release();
        ShadowLooper.idleMainLooper();
        LoginHelper.getInstance().logout();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** runs the main looper until the condition holds (the stand-in answers on other threads) */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
