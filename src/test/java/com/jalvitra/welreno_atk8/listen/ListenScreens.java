package com.jalvitra.welreno_atk8.listen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbevia.lib.base.BaseActivity;
import com.google.gson.Gson;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.ui.listen.ListenActivity;
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.widget.ListenListItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The backend stand-in, user 1001, and the listen screen as the home page opens it. */
public abstract class ListenScreens {
    static final int UID = 1001;

    @Rule
    public final Backend backend = new Backend();

    private ActivityController<ListenActivity> screen;

    @Before
    public void reset() {
        BaseActivity.finishAll();
        LoginHelper.getInstance().logout();
    }

    @After
    public void close() {
        if (screen != null && !screen.get().isDestroyed()) screen.pause().stop().destroy();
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

    /** opens the listen screen and waits for the first type's listeners */
    ListenActivity openListen() {
        screen = Robolectric.buildActivity(ListenActivity.class).setup();
        waitFor("the listeners", () -> row(screen.get(), "小林") != null);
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

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the shown row of the listener with this name */
    static ListenListItemView row(FragmentActivity a, String name) {
        View text = find(a.getWindow().getDecorView(), name, true);
        while (text != null && !(text instanceof ListenListItemView)) {
            text = text.getParent() instanceof View ? (View) text.getParent() : null;
        }
        return (ListenListItemView) text;
    }

    /** a shown view whose text is this */
    static View find(View view, String text, boolean shownOnly) {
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

    /** the added fragment of this type, searched through the activity's and the fragments' managers */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return fragment(a.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T fragment(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
            if (f.isAdded()) {
                T inner = fragment(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
