package com.jalvitra.welreno_atk8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evbevia.lib.base.BaseActivity;
import com.google.gson.Gson;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The backend stand-in, its seed user 1001, the screens a test opens (closed after it), and the moves a user makes on them. */
public abstract class Screens {
    public static final int UID = 1001;

    @Rule
    public final Backend backend = new Backend();

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** no screens and no signed-in account left from an earlier test */
    @Before
    public void startClean() {
        BaseActivity.finishAll();
        LoginHelper.getInstance().logout();
    }

    /** closes the screens the test opened (their timers stop) and signs out */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        closed();
        ShadowLooper.idleMainLooper();
        LoginHelper.getInstance().logout();
    }

    /** what an area releases once its screens are closed */
    protected void closed() {
    }

    protected void signIn() {
        signIn(backend);
    }

    /** signs the seed's user 1001 in, as the sign-in screen would with the stand-in's answer */
    public static void signIn(Backend backend) {
        ResponseStruct.LoginUser user = new ResponseStruct.LoginUser();
        user.uid = UID;
        user.accessToken = backend.state.signIn(UID);
        user.userInfo = new Gson().fromJson(backend.state.userInfo(UID), ResponseStruct.UserInfo.class);
        LoginHelper.getInstance().login(user);
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, intent(type));
    }

    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** runs the main thread until the condition holds (answers come from the backend on other threads) */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 0, condition);
    }

    /** the same, letting the main thread's clock run on by stepMs each round */
    public static void waitFor(String what, long stepMs, BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("waited in vain for " + what, condition.getAsBoolean());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** the screen the activity starts next */
    public static Intent next(Activity from, Class<? extends Activity> expected) {
        return next(from, expected, null);
    }

    /** the same, passing over starts of the skipped screen (requests already taken for their result) */
    public static Intent next(Activity from, Class<? extends Activity> expected, Class<? extends Activity> skipped) {
        waitFor(expected.getSimpleName(), () -> {
            Intent head = shadowOf(from).peekNextStartedActivity();
            if (head != null && skipped != null && !expected.getName().equals(head.getComponent().getClassName())
                    && skipped.getName().equals(head.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return head != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void click(View v) {
        assertNotNull(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** taps the row of the latest dialog that shows the text (or its nearest parent that takes taps) */
    public static void chooseInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no row " + text, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** the first view under root showing the text */
    public static View find(View view, String text) {
        return find(view, text, false);
    }

    /** the same, only among shown views if shownOnly */
    public static View find(View view, String text, boolean shownOnly) {
        if (shownOnly && !view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) return found;
            }
        }
        return null;
    }
}
