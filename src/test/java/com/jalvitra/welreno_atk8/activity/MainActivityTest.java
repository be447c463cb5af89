/*
 * Checks MainActivity under Robolectric. open builds a fresh main screen, first signing user 1001
 * in through LoginHelper when asked. shown returns the single fragment in fl_content that is added
 * and not hidden, and waitFor runs the main looper while polling a condition. After each test,
 * close tears the screen down and signs out, so the next test starts with no signed-in user.
 */
package com.jalvitra.welreno_atk8.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evbevia.lib.base.BaseActivity;
import com.google.gson.Gson;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.SelectTabCallPhoneEvent;
import com.jalvitra.welreno_atk8.fragment.ConsultFragment;
import com.jalvitra.welreno_atk8.fragment.MineFragment;
import com.jalvitra.welreno_atk8.fragment.NewMessageFragment;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.ui.homepager.HomeFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

/** The main screen: its four tabs, the selectTab extra of other screens, and the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private ActivityController<MainActivity> screen;

    @After
    public void close() {
        // Takes the activity through the end of its lifecycle, so its own teardown runs before the
        // next test.
        if (screen != null) screen.pause().stop().destroy();
        // Runs the work the teardown posted before signing out.
        ShadowLooper.idleMainLooper();
        LoginHelper.getInstance().logout();
    }

    private MainActivity open(boolean signedIn) {
        // finishAll is called before building, as in the shared Screens setup.
        BaseActivity.finishAll();
        if (signedIn) {
            ResponseStruct.LoginUser user = new ResponseStruct.LoginUser();
            user.uid = 1001;
            // The access token comes from the backend state's signIn for 1001, and the user info
            // is that state's JSON for 1001 parsed with Gson, so the screen sees the backend's own
            // data.
            user.accessToken = backend.state.signIn(1001);
            user.userInfo = new Gson().fromJson(backend.state.userInfo(1001), ResponseStruct.UserInfo.class);
            LoginHelper.getInstance().login(user);
        }
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        return screen.get();
    }

    private static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions commit before the fragment list is read.
        ShadowLooper.idleMainLooper();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in fl_content count. A second visible one fails the assertion,
            // because a tab switch must hide the others.
            if (f.getId() == R.id.fl_content && f.isAdded() && !f.isHidden()) {
                assertEquals("one tab shown at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        // Up to 1500 rounds of an idle plus a 10 ms sleep, so about 15 s at most. It runs only the
        // tasks already due and does not move the looper clock forward.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that becomes true on the last round
        // still passes.
        assertTrue("waited in vain for " + what, condition.getAsBoolean());
    }

    @Test
    public void tabsShowTheirFragmentsAndOtherScreensSelectATab() {
        MainActivity main = open(true);
        // Opened signed in, the home tab is shown first and its label is selected.
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.main_tab_home_tv).isSelected());

        // Clicks the tab's layout. shown idles the looper before reading the fragments.
        main.findViewById(R.id.main_tab_consult_rel).performClick();
        assertTrue(shown(main) instanceof ConsultFragment);
        assertTrue(main.findViewById(R.id.main_tab_consult_tv).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home_tv).isSelected());
        main.findViewById(R.id.main_tab_my_rel).performClick();
        assertTrue(shown(main) instanceof MineFragment);

        // newIntent delivers the extra as another screen would when returning to the main screen:
        // selectTab 2 must show the message tab, and getPageNum must report 2.
        screen.newIntent(new Intent(main, MainActivity.class).putExtra("selectTab", 2)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertTrue(shown(main) instanceof NewMessageFragment);
        assertEquals(2, main.getPageNum());

        // A SelectTabCallPhoneEvent with 0, posted on the default EventBus, must switch back to
        // the home tab.
        EventBus.getDefault().post(new SelectTabCallPhoneEvent(0));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void badgeShowsTheUnreadCountOfTheSignedInUserOnly() {
        TextView badge = open(true).findViewById(R.id.tv_new_num);
        // The badge is waited for rather than read at once. 26 is the unread count expected for
        // user 1001.
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("26", badge.getText().toString());
        // Tears down the first screen and signs out before a signed-out screen is opened.
        close();

        TextView signedOut = open(false).findViewById(R.id.tv_new_num);
        // After the pending main-thread work runs, the signed-out badge must still be GONE.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, signedOut.getVisibility());
    }
}
