/*
 * Checks that answers survive a cancelled sign-in without being sent twice. Test 22 is answered to
 * its end, which asks for sign-in, and that sign-in is cancelled. The user then goes back, answers
 * again and signs in. Only one submission reaches the server, holding one code per question.
 */
package com.jalvitra.welreno_atk8.psytest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

@RunWith(RobolectricTestRunner.class)
public class TestAnswerRulesTest extends PsyTestScreens {

    /** the last answer asks for sign-in; the sign-in screen answers with the code */
    private ShadowActivity.IntentForResult signInAsked(TestAnswerActivity answer) {
        // The answer screen starts sign-in for a result instead of sending answers while signed
        // out.
        ShadowActivity.IntentForResult asked = shadowOf(answer).getNextStartedActivityForResult();
        assertEquals(Login_hsActivity.class.getName(), asked.intent.getComponent().getClassName());
        return asked;
    }

    @Test
    public void afterACancelledSignInBackAndNewAnswersSendOneAnswerPerQuestion() {
        TestAnswerActivity answer = startTest(22, "社交焦虑测试");
        tap(answer, "不会");
        tap(answer, "经常");
        // A cancelled sign-in leaves the user on the answer screen, at its last question.
        shadowOf(answer).receiveResult(signInAsked(answer).intent, Activity.RESULT_CANCELED, null);

        // Back from the last question returns to question 1 of this two-question test.
        answer.onBackPressed();
        waitFor("question 1 again", () -> shows(answer, "和陌生人说话时你会紧张吗？"));
        assertEquals("1", text(answer, R.id.tvCurrent));
        tap(answer, "会");
        assertEquals("2", text(answer, R.id.tvCurrent));
        tap(answer, "很少");
        ShadowActivity.IntentForResult asked = signInAsked(answer);
        // The test signs in directly and then reports RESULT_LOGIN, the code the answer screen
        // waits for before it sends.
        signIn();
        shadowOf(answer).receiveResult(asked.intent, Login_hsActivity.RESULT_LOGIN, null);

        next(answer, TestResultActivity.class);
        // One entry with two codes means the cancelled round sent nothing and the re-answered
        // question replaced its old answer.
        assertEquals(Arrays.asList("2212,2221"), PsyTestEndpoints.answersSent(backend, UID));
    }
}
