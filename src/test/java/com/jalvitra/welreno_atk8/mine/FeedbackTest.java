/*
 * Checks that feedback needs text before it is sent. An empty submit shows a toast and keeps the
 * screen open. A filled-in submit reaches the backend as exactly one entry for the user, shows
 * thanks and closes the screen.
 */
package com.jalvitra.welreno_atk8.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.FeedBackActivity;
import com.jalvitra.welreno_atk8.backend.MineEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MineScreens {

    @Test
    public void emptyTextIsRefusedThenTheTextIsSent() {
        FeedBackActivity feedback = open(FeedBackActivity.class);
        // The submit control is the right-hand text of the title bar, so it is found inside the
        // title bar view.
        click(feedback.findViewById(R.id.tb_title).findViewById(R.id.tv_right_text));
        assertEquals("请输入内容哦", toast());
        // The empty submit must not close the screen; otherwise the second submit below would act
        // on a finishing activity.
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.et_feed_back, "希望增加夜间模式");
        click(feedback.findViewById(R.id.tb_title).findViewById(R.id.tv_right_text));
        waitForToast("谢谢您的反馈");
        assertTrue(feedback.isFinishing());
        // The list holds exactly one entry, so the earlier empty submit left nothing on the
        // server.
        assertEquals(Arrays.asList("希望增加夜间模式"), MineEndpoints.feedbacks(backend, UID));
    }
}
