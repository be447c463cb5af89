/*
 * Opens the system notices list and checks that tapping the first notice opens that notice's URL
 * in H5Activity.
 */
package com.jalvitra.welreno_atk8.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.SystemMsgDetailActivity;
import com.jalvitra.welreno_atk8.h5.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemMsgTest extends MessageScreens {

    @Test
    public void aNoticeOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMsgDetailActivity.class)
                .putExtra("type", 1).putExtra("title", "系统通知");
        SystemMsgDetailActivity notices = open(SystemMsgDetailActivity.class, intent);
        ListView rows = notices.findViewById(R.id.lv_content);
        // Waits both for laid-out rows and for exactly 2 notices without footers, since the click
        // needs a real child view.
        waitFor("the notices", () -> rows.getChildCount() > 0 && rows.getCount() - rows.getFooterViewsCount() == 2);

        // Position 0 is expected to be notice 2, whose URL is checked below.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent page = next(notices, H5Activity.class);
        assertEquals("https://h2.mindcare.example/notice/2", page.getStringExtra("url"));
    }
}
