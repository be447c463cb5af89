package com.jalvitra.welreno_atk8.fm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The backend stand-in, a user who may sign in, tracks of one minute each, and the moves a listener makes. */
abstract class FmScreens {
    static final int UID = 1001;
    /** every track the shadow media player is handed plays one minute and is ready at once */
    static final int TRACK_MS = 60000;

    @Rule
    public final Backend backend = new Backend();

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void tracks() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
    }

    void signIn() {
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
        ShadowLooper.idleMainLooper();
        LoginHelper.getInstance().logout();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** runs the main thread until the condition holds (answers come from the backend on other threads) */
    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("waited in vain for " + what, condition.getAsBoolean());
    }

    /** lets the main thread's clock run on (playback, scrolling) */
    static void elapse(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
