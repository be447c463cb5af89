/*
 * Checks that the full comment list for course 5001 arrives a page at a time: ten rows and a
 * footer, then two more after scrolling to the end, then a footer marking the end. scrollToEnd
 * drives a real smooth scroll on the main looper, so the list's own handling of the settled scroll
 * is what asks for each page.
 */
package com.jalvitra.welreno_atk8.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.ui.course.CourseReplyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CourseReplyListTest extends CourseScreens {

    /** course 5001 has 12 comments: a page of 10, then 2 more on scrolling to the end, then the end of the list */
    @Test
    public void commentsComePageByPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseReplyListActivity.class);
        intent.putExtra("course_id", 5001);
        CourseReplyListActivity screen = open(CourseReplyListActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Every awaited count includes one footer row after the comments.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10 + 1);
        assertEquals("学员12", text(list.getChildAt(0), R.id.text_name));

        scrollToEnd(list);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12 + 1);
        // Index 11, the last of the 12, holds this text, so it arrived with the second page.
        assertEquals("第1课听完了，很有收获", screen.getAdapter().getDatas().get(11).getContent());

        scrollToEnd(list);
        waitFor("end of the list", () -> "没有更多了".equals(text(screen.getFootView(), R.id.tv_content)));
        assertEquals(12 + 1, list.getAdapter().getItemCount());
    }

    /** a user's swipe to the last row: the list settles there, which asks for the next page */
    private static void scrollToEnd(RecyclerView list) {
        // The target is the footer, the last adapter position.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs the main looper in 100 ms steps until the scroll settles, giving up after 50 steps
        // (5 s of looper time) so a scroll that never settles cannot hang the test; the final idle
        // then runs what the settled scroll posted, such as the page request.
        for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }
}
