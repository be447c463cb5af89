/*
 * Covers the message home screen. Each message type's row shows its unread count until the title
 * button marks everything read, and the customer-service row opens a chat. Rows are matched by the
 * text of their name view, and waitFor is used because the types arrive asynchronously.
 */
package com.jalvitra.welreno_atk8.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.IM.session.P2PMessageActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.NewMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageHomeTest extends MessageScreens {

    @Test
    public void typesShowTheirUnreadCountsUntilAllIsRead() {
        NewMessageActivity home = openHome();
        ListView rows = home.findViewById(R.id.lv_content);
        // The two types' badges are expected to show 23 and 1.
        assertEquals("23", badge(rows, "订单消息").getText().toString());
        assertEquals("1", badge(rows, "互动消息").getText().toString());
        assertNotNull(row(rows, "李老师"));

        click(home.findViewById(R.id.base_module_common_title_text_btn));
        // Waits until both the toast and the hidden first badge have appeared before checking the
        // second badge.
        waitFor("all read", () -> "已全部标记为已读".equals(ShadowToast.getTextOfLatestToast())
                && badge(rows, "订单消息").getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, badge(rows, "互动消息").getVisibility());
    }

    @Test
    public void customerServiceChatOpens() {
        NewMessageActivity home = openHome();
        click(row(home.findViewById(R.id.lv_content), "客服小助手"));

        // The chat is expected to open with account 1000.
        Intent chat = next(home, P2PMessageActivity.class);
        assertEquals("1000", chat.getStringExtra("account"));
    }

    private NewMessageActivity openHome() {
        NewMessageActivity home = open(NewMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMessageActivity.class));
        ListView rows = home.findViewById(R.id.lv_content);
        waitFor("the message types", () -> row(rows, "订单消息") != null);
        return home;
    }

    /** the row whose name is the text */
    static View row(ListView rows, String name) {
        // Only child views are searched, which means rows currently laid out; a row that is not
        // laid out gives null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView n = rows.getChildAt(i).findViewById(R.id.name);
            if (n != null && name.contentEquals(n.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    /**
     * Throws NullPointerException if no row has the name, so call it only once the row is known to
     * be shown.
     */
    static TextView badge(ListView rows, String name) {
        return row(rows, name).findViewById(R.id.tv_new_num);
    }
}
