/*
 * Checks the result screen for stored results. A result for test 21 must show its title, each
 * answer, the score and the buttons. "Test again" finishes the screen and starts answering with
 * the full test detail. A second test pauses and resumes the screen, which reloads it, and checks
 * the answer list is not filled twice.
 */
package com.jalvitra.welreno_atk8.psytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.backend.ApiError;
import com.jalvitra.welreno_atk8.backend.PsyTestEndpoints;
import com.jalvitra.welreno_atk8.test.answer.TestAnswerActivity;
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestDetail;
import com.jalvitra.welreno_atk8.test.result.TestResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestResultTest extends PsyTestScreens {

    /** the result screen as the answer screen and the "my" list start it */
    private ActivityController<TestResultActivity> showResult(int resultId) {
        Bundle bundle = new Bundle();
        bundle.putInt("test_result_id", resultId);
        ActivityController<TestResultActivity> screen = start(TestResultActivity.class,
                intent(TestResultActivity.class).putExtra("bundle", bundle));
        // The title starts empty and is filled once the result loads, so a non-empty title marks
        // the load as done.
        waitFor("the result", () -> !text(screen.get(), R.id.tvTitle).isEmpty());
        return screen;
    }

    @Test
    public void resultShowsTheAnswersAndTestAgainStartsTheTest() throws ApiError {
        signIn();
        // The backend stores the answers for test 21 for the signed-in user and returns the result
        // id that is shown.
        TestResultActivity result = showResult(PsyTestEndpoints.resultForTest(backend, UID, "21", "2112,2132,2142")).get();
        assertEquals("情绪波动较大", text(result, R.id.tvTitle));
        assertShows(result, "1、遇到不顺心的事，你通常会？");
        assertShows(result, "B、很难平静下来");
        assertEquals("你的得分：7分", text(result, R.id.tvAnalyse));
        assertEquals(View.VISIBLE, result.findViewById(R.id.btnSendToExpert).getVisibility());
        // The "test again" button carries this label on a stored result.
        assertEquals("重新测试", text(result, R.id.btnTestAgain));

        click(result.findViewById(R.id.btnTestAgain));
        Intent again = next(result, TestAnswerActivity.class);
        // The answer screen receives the whole test detail as a parcel, here test "21" with its
        // four questions.
        TestDetail detail = again.getParcelableExtra("test_detail");
        assertEquals("21", detail.getTestItem().getId());
        assertEquals(4, detail.getTestQuestionList().size());
        // Starting again closes the result screen, so back does not return to the old result.
        assertTrue(result.isFinishing());
    }

    @Test
    public void comingBackToTheResultListsEachAnswerOnce() throws ApiError {
        signIn();
        ActivityController<TestResultActivity> screen = showResult(PsyTestEndpoints.resultForTest(backend, UID, "22", "2211,2222"));
        LinearLayout answers = screen.get().findViewById(R.id.llAnswers);
        // Two answers were stored, so two answer rows are shown.
        assertEquals(2, answers.getChildCount());

        // Pause and resume make the screen load the result again.
        screen.pause().resume();
        // The loading view hides when the reload is done; only then is the row count meaningful.
        waitFor("the result loaded again", () -> screen.get().findViewById(R.id.flLoading).getVisibility() == View.GONE);
        // Still two rows: the reload must clear the old rows before adding the new ones.
        assertEquals(2, answers.getChildCount());
    }
}
