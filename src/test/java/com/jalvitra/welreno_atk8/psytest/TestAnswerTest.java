/*
 * Runs the emotion test (id 21) as a signed-out user. Some answers jump ahead, and "上一题" follows
 * the path back. The last answer asks for sign-in, which goes through the real sign-in screen.
 * Only then are the answers on the final path sent, the answer screen closes and the result screen
 * loads its title.
 */
package com.jalvitra.welreno_atk8.psytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.backend.PsyTestEndpoints;
import com.jalvitra.welreno_atk8.test.answer.TestAnswerActivity;
import com.jalvitra.welreno_atk8.test.result.TestResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TestAnswerTest extends PsyTestScreens {

    @Test
    public void answersJumpAndGoBackThenSignInSendsThem() {
        TestAnswerActivity answer = startTest(21, "情绪稳定性测试");
        // The total reads "/4", so the test has four questions.
        assertEquals("/4", text(answer, R.id.tvTotal));
        assertShows(answer, "遇到不顺心的事，你通常会？");

        // This answer skips question 2 and lands on question 3.
        tap(answer, "很难平静下来");
        waitFor("question 3", () -> shows(answer, "这样的情绪通常会持续多久？"));
        assertEquals("3", text(answer, R.id.tvCurrent));
        // Going back from question 3 returns to question 1, the question actually answered before
        // it, not to question 2.
        tap(answer, "上一题");
        waitFor("question 1 again", () -> shows(answer, "遇到不顺心的事，你通常会？"));
        assertEquals("1", text(answer, R.id.tvCurrent));

        tap(answer, "很快平静下来");
        assertEquals("2", text(answer, R.id.tvCurrent));
        // This answer jumps from question 2 to question 4.
        tap(answer, "会");
        assertEquals("4", text(answer, R.id.tvCurrent));
        tap(answer, "满意");

        ShadowActivity.IntentForResult asked = shadowOf(answer).getNextStartedActivityForResult();
        assertEquals(Login_hsActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Nothing has been sent yet, because the answers wait for sign-in.
        assertEquals(Collections.emptyList(), PsyTestEndpoints.answersSent(backend, UID));
        // The sign-in screen is opened with the intent the answer screen started, so its result
        // code is the one the answer screen expects.
        Login_hsActivity login = open(Login_hsActivity.class, asked.intent);
        ((android.widget.EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.rcb_login));
        waitFor("sign-in", login::isFinishing);
        // The sign-in screen's own result code is passed back, so the test doesn't assume what a
        // successful sign-in returns.
        shadowOf(answer).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);

        Intent result = next(answer, TestResultActivity.class);
        assertTrue(answer.isFinishing());
        // Three codes for the final path 1, 2, 4 show that the abandoned branch through question 3
        // was dropped.
        assertEquals(Arrays.asList("2111,2121,2141"), PsyTestEndpoints.answersSent(backend, UID));
        TestResultActivity shown = open(TestResultActivity.class, result);
        waitFor("the result", () -> "情绪稳定".equals(text(shown, R.id.tvTitle)));
    }
}
