package com.jalvitra.welreno_atk8.psytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbevia.lib.base.BaseActivity;
import com.google.gson.Gson;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.test.answer.TestAnswerActivity;
import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The backend stand-in and the moves a user makes on the psychological tests' screens. */
public abstract class PsyTestScreens {
    static final int UID = 1001;

    @Rule
    public final Backend backend = new Backend();

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signedOut() {
        BaseActivity.finishAll();
        LoginHelper.getInstance().logout();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
        LoginHelper.getInstance().logout();
    }

    void signIn() {
        ResponseStruct.LoginUser user = new ResponseStruct.LoginUser();
        user.uid = UID;
        user.accessToken = backend.state.signIn(UID);
        user.userInfo = new Gson().fromJson(backend.state.userInfo(UID), ResponseStruct.UserInfo.class);
        LoginHelper.getInstance().login(user);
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

    /** the screen the activity starts next */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        waitFor(expected.getSimpleName(), () -> {
            Intent head = shadowOf(from).peekNextStartedActivity();
            if (head != null && !expected.getName().equals(head.getComponent().getClassName())
                    && Login_hsActivity.class.getName().equals(head.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();   // a sign-in request already taken for its result
                return false;
            }
            return head != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** waits until the screen shows the text, then taps the nearest view around it that takes taps */
    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        waitFor("\"" + text + "\" on screen", () -> find(root, text) != null);
        View row = find(root, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void assertShows(Activity a, String text) {
        assertNotNull("no \"" + text + "\" on screen", find(a.getWindow().getDecorView(), text));
    }

    /** the detail screen of a test, started as the lists start it, then its "start" button */
    TestAnswerActivity startTest(int testId, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("test_id", testId);
        TestDetailActivity detail = open(TestDetailActivity.class, intent(TestDetailActivity.class).putExtra("bundle", bundle));
        waitFor("the test's detail", () -> name.equals(text(detail, R.id.tvTitle)));
        click(detail.findViewById(R.id.btnStartTest));
        return open(TestAnswerActivity.class, next(detail, TestAnswerActivity.class));
    }
}
