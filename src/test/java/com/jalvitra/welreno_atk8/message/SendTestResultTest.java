/*
 * Opens the conversation picker with the flag for sending a test result and picks the single
 * recent expert, then confirms. It checks the IM message that LocalIM recorded, meaning its
 * session, content and custom attachment, and then checks that the picker finishes.
 */
package com.jalvitra.welreno_atk8.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.jalvitra.welreno_atk8.IM.session.extension.CustomAttachmentTest;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.test.SelectConversationActivity;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendTestResultTest extends MessageScreens {

    @Test
    public void theResultGoesToThePickedRecentExpert() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectConversationActivity.class)
                .putExtra("url", "https://h2.mindcare.example/ceshi/result/7")
                .putExtra("head", "")
                .putExtra("title", "焦虑自评")
                .putExtra("share_url", "https://h2.mindcare.example/share/7")
                .putExtra("id", 7)
                .putExtra("flag", SelectConversationActivity.Companion.getFLAG_SEND_TESTRESULT());
        SelectConversationActivity select = open(SelectConversationActivity.class, intent);
        ListView experts = select.findViewById(R.id.select_lv);
        // Two waits: the adapter count shows the data arrived, and the child count shows the row
        // is laid out and can be clicked.
        waitFor("recent experts", () -> experts.getAdapter() != null && experts.getAdapter().getCount() == 1);
        waitFor("the expert's row", () -> experts.getChildCount() == 1);

        click(experts.getChildAt(0));
        // Picking asks for confirmation in a dialog, and the confirm button is chosen by its text.
        chooseInDialog("确定");

        // The sent list is cleared before each test, so a size of 1 means exactly this send.
        waitFor("the message sent", () -> LocalIM.sentMessages().size() == 1);
        IMMessage sent = LocalIM.sentMessages().get(0);
        // The session is the expert's account 2001.
        assertEquals("2001", sent.getSessionId());
        assertEquals("测试结果", sent.getContent());
        assertTrue(sent.getAttachment() instanceof CustomAttachmentTest);
        waitFor("the screen closes", select::isFinishing);
    }
}
