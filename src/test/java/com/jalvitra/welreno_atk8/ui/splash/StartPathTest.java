/*
 * Drives the app's opening screens in Robolectric and checks which screen each one starts next.
 * The splash, consent, guide and sign-in screens run in the order a user meets them. RxJava's
 * computation scheduler is swapped for a test clock in setUp, so each two-second delay passes only
 * when waitTwoSeconds advances it. The main looper is then drained so the delayed step runs.
 * Started screens are read and removed one at a time from each activity's shadow through next.
 */
package com.jalvitra.welreno_atk8.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.welreno.ydlcommon.utils.SharedPreferencesEditor;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start path as the launcher runs it: consent, the first-run guide, then sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Virtual clock shared by every test here: timed work on the computation scheduler does not
     * move until advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Each request for a computation scheduler gets the same clock, so delays created by any
        // screen obey waitTwoSeconds.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Storage permission is granted up front, so the screens run as if the user had already
        // allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Puts RxJava's default schedulers back so the test clock does not leak into later test
        // classes.
        RxJavaPlugins.reset();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next start
     * or null; a missing start fails the test here instead of as a null pointer later.
     */
    private Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /**
     * Advancing the clock only fires the timer; idling the main looper runs whatever the timer
     * posted to the UI thread, such as the startActivity call.
     */
    private void waitTwoSeconds() {
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * One test spans two launches because the first launch's consent must still be stored when the
     * second splash reads it.
     */
    @Test
    public void firstLaunchAsksConsentThenGuideAndSecondLaunchGoesToSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no consent stored, the splash moves on at once, with no clock advance, and finishes
        // itself.
        Intent toSecret = next(splash);
        assertEquals(SecretActivity.class.getName(), toSecret.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SecretActivity secret = Robolectric.buildActivity(SecretActivity.class, toSecret).setup().get();
        assertEquals(secret.getString(R.string.secret_agree),
                ((TextView) secret.findViewById(R.id.user_secret_agree)).getText().toString());
        // Agreeing starts a two-second delay before the guide opens, hence the wait.
        secret.findViewById(R.id.user_secret_agree).performClick();
        waitTwoSeconds();
        assertEquals(GuideActivity.class.getName(), next(secret).getComponent().getClassName());

        // The second splash has consent stored and waits two seconds, then goes straight to
        // sign-in.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitTwoSeconds();
        assertEquals(Login_hsActivity.class.getName(), next(again).getComponent().getClassName());
        // Only one screen may start; a second start would show a duplicate navigation.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void leavingDuringTheDelayStillMovesOnAfterReturning() {
        // Consent is stored in advance, so this splash skips the consent screen and its delay
        // leads to the guide.
        SharedPreferencesEditor.putString("hasAgreeSecret", "true");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Stopping the splash before the clock moves checks that a delay expiring in the
        // background starts nothing.
        splash.pause().stop();
        waitTwoSeconds();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // After returning, a further two seconds must still lead on to the guide, so the pause
        // must not drop the step.
        splash.restart().resume();
        waitTwoSeconds();
        assertEquals(GuideActivity.class.getName(), next(splash.get()).getComponent().getClassName());
    }

    @Test
    public void refusingConsentAsksForConfirmation() {
        // Built without an intent, since the consent screen needs none to show its buttons.
        SecretActivity secret = Robolectric.buildActivity(SecretActivity.class).setup().get();
        secret.findViewById(R.id.user_secret_no_agree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Refusing opens the screen's own confirmation dialog, and that dialog still offers the
        // agree button.
        assertTrue(dialog instanceof SecretDialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.user_secret_dialog_agree));
    }

    @Test
    public void guideLastPageOpensSignIn() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        // Four guide pages; index 3 is the last, and false jumps there without a scroll animation.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        // Idling lets the pager lay out the pages around the new position before its children are
        // searched.
        ShadowLooper.idleMainLooper();
        View lastPage = null;
        // The pager's children are pages kept around the current one, in no fixed order, so the
        // last page is picked by the background colour it is expected to have.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((ColorDrawable) page.getBackground()).getColor() == Color.parseColor("#FFA35C")) {
                lastPage = page;
            }
        }
        TextView start = lastPage.findViewById(R.id.guide_to_rigis_tv);
        start.performClick();
        // The start button on the last page opens sign-in and closes the guide.
        assertEquals(Login_hsActivity.class.getName(), next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
