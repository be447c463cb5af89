/*
 * Opens one H5Activity on a course page and sends a series of bridge actions through its
 * JavascriptHandler, checking after each that the expected screen started with the expected
 * extras. All actions run in order against the same page and share its queue of started
 * activities, so each check consumes exactly the intent its own action produced. The chat action
 * is polled because its screen starts later. A final unknown action must start nothing.
 */
package com.jalvitra.welreno_atk8.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvitra.welreno_atk8.IM.session.P2PMessageActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.FMDetailActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.PayActivity;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.ui.course.CoursePlayActivity;
import com.jalvitra.welreno_atk8.view.ProgressWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The JS bridge of a web page: each action a page sends opens its screen; an unknown one does nothing. */
@RunWith(RobolectricTestRunner.class)
public class BridgeDispatchTest {
    @Rule
    public final Backend backend = new Backend();

    private H5Activity page;
    private JavascriptHandler bridge;

    @Before
    public void openPage() {
        page = Robolectric.buildActivity(H5Activity.class, new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("url", "https://h2.mindcare.example/course/5001")).setup().get();
        bridge = (JavascriptHandler) shadowOf((ProgressWebView) page.findViewById(R.id.wv_content))
                .getJavascriptInterface("javascriptHandler");
    }

    /**
     * Wraps an action and its params in the command envelope the bridge parses. params is inserted
     * as it stands, so it must already be valid JSON, e.g. {} for none.
     */
    private void send(String action, String params) {
        bridge.sendDataToOC("{\"url\":\"ydl_app\",\"cmd\":{\"action_name\":\"" + action + "\",\"params\":" + params + "}}");
    }

    /**
     * Pops the next started intent, so later checks only see later starts, and asserts that it
     * targets the given screen.
     */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull("nothing started for " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void actionsOpenTheirScreens() throws Exception {
        send("login", "{}");
        started(Login_hsActivity.class);

        send("pay", "{\"payId\":\"88\",\"money\":\"200\"}");
        // pay starts PayActivity for a result with request code 33, and the money param arrives
        // under the extra name needPay.
        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(33, pay.requestCode);
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("88", pay.intent.getStringExtra("payId"));
        assertEquals("200", pay.intent.getStringExtra("needPay"));

        send("pay_course", "{\"payId\":\"89\",\"money\":\"99\",\"succ\":\"https://h2.mindcare.example/course/5001/paid\"}");
        ShadowActivity.IntentForResult payCourse = shadowOf(page).getNextStartedActivityForResult();
        // receiveResult matches the pending request by its intent and delivers resultCode 44 with
        // no data. The page is then expected to open the succ URL in a new H5Activity and finish
        // itself.
        shadowOf(page).receiveResult(payCourse.intent, 44, null);
        assertEquals("https://h2.mindcare.example/course/5001/paid", started(H5Activity.class).getStringExtra("url"));
        assertTrue(page.isFinishing());

        // Numeric params stay ints, so id 4001 is read back with getIntExtra.
        send("fm_detail", "{\"id\":4001}");
        assertEquals(4001, started(FMDetailActivity.class).getIntExtra("id", 0));

        send("course_video", "{\"course_id\":5001}");
        Intent course = started(CoursePlayActivity.class);
        assertEquals(5001, course.getIntExtra("course_id", 0));
        // course_video also sets play_type to 1.
        assertEquals(1, course.getIntExtra("play_type", 0));

        send("chat", "{\"toUid\":\"2001\"}");
        // chat starts its screen asynchronously, so the queue is polled up to 100 times, 20 ms
        // apart, idling the main looper each round.
        Intent chat = null;
        for (int i = 0; i < 100 && chat == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            chat = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("no chat opened", chat);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("account"));

        // The queue is cleared so that an intent left over from earlier actions cannot pass for
        // one started by the unknown action.
        shadowOf(page).clearNextStartedActivities();
        send("no_such_action", "{}");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
