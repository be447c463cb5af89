/*
 * Opens the detail screen of one seeded post by id and checks its title and two comments. It then
 * replies to the first comment and reports the post. The reply's target comes from tapping a
 * comment, which sets the input's hint. The report goes through the more popup and a reasons
 * dialog whose rows are loaded, and ends by checking the backend's report log.
 */
package com.jalvitra.welreno_atk8.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.backend.TrendEndpoints;
import com.jalvitra.welreno_atk8.ui.trend.TrendsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrendDetailTest extends TrendScreens {
    /** the newest seeded post: a counsellor's comment and the author's reply to it */
    static final int POST = 8001 + TrendEndpoints.FILLER + 2;

    @Test
    public void aCommentIsRepliedToAndThePostReported() {
        TrendsDetailActivity detail = open(TrendsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrendsDetailActivity.class).putExtra("trend_id", POST));
        RecyclerView comments = detail.findViewById(R.id.comment_recyview);
        // The adapter is only set once comments load, so it is null-checked before counting two
        // items.
        waitFor("the comments", () -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        assertEquals("今天看到的晚霞", text(detail.getWindow().getDecorView(), R.id.item_trend_info_title));
        List<View> rows = rows(comments);
        assertEquals("留意到身边的美好，真好。", text(rows.get(0), R.id.text_comment_content));
        assertEquals("李老师：留意到身边的美好，真好。", text(rows.get(1), R.id.text_reply));

        // reply to the counsellor's comment; an empty reply is refused
        click(rows.get(0));
        EditText input = detail.findViewById(R.id.edit_content);
        assertEquals("回复：李老师", input.getHint().toString());
        click(detail.findViewById(R.id.publish_iv));
        assertEquals("评论内容不能为空", toast());
        input.setText("我也会多留意");
        click(detail.findViewById(R.id.publish_iv));
        // The reply is appended as the third row and quotes the comment it answers. The header
        // count rises to 3.
        waitFor("the reply", () -> comments.getAdapter().getItemCount() == 3);
        View reply = rows(comments).get(2);
        assertEquals("我也会多留意", text(reply, R.id.text_comment_content));
        assertEquals("李老师：留意到身边的美好，真好。", text(reply, R.id.text_reply));
        assertEquals("心事回复 (3)", text(detail.getWindow().getDecorView(), R.id.text_talk_num));

        // report it with a reason from the server's list
        click(detail.findViewById(R.id.image_right));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(more.getContentView().findViewById(R.id.tv_jubao));
        // The dialog and its reason rows appear only after the reasons load. The decor view is
        // laid out on each poll so its list creates the rows that find can match by text.
        waitFor("the reasons", () -> ShadowDialog.getLatestDialog() != null
                && find(laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "人身攻击") != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        View row = find(laidOut(reasons.getWindow().getDecorView()), "人身攻击");
        assertNotNull(row);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        click(row);
        waitForToast("举报成功");
        // Exactly one report must be logged, joining the post id, 3 and the signed-in UID.
        assertEquals(Collections.singletonList(POST + ":3:" + UID), TrendEndpoints.reports(backend));
    }
}
