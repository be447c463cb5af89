/*
 * Exercises H5Activity directly through Robolectric's ShadowWebView. The URL it loads carries
 * added uid and version query parameters, links followed inside the page are reloaded with the
 * same parameters, and the back key walks back through web history before it finishes the page.
 * Two share tests feed share commands through the JS bridge and check that the share board
 * appears. The first of them also picks the board's first item and reads the toast this ends in.
 */
package com.jalvitra.welreno_atk8.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The in-app web page: what it loads, the back key, and sharing a page. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    private static final String URL = "https://h2.mindcare.example/experts/2001";
    /**
     * LINK already has its own query, so the added parameters must sit alongside page=2 rather
     * than replace it.
     */
    private static final String LINK = "https://h2.mindcare.example/experts/2001/comments?page=2";

    private H5Activity open(Intent intent) {
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlWithTheSuffixAndBackGoesBackInHistoryBeforeClosing() {
        H5Activity page = open(new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("url", URL).putExtra("title", "专家主页").putExtra("isShare", true));
        ProgressWebView web = page.findViewById(R.id.wv_content);
        ShadowWebView shadow = shadowOf(web);

        // getLastLoadedUrl returns what the page actually passed to loadUrl, that is URL plus the
        // added parameters.
        Uri loaded = Uri.parse(shadow.getLastLoadedUrl());
        assertTrue(loaded.toString().startsWith(URL + "?"));
        assertEquals(String.valueOf(LoginHelper.getInstance().getUid()), loaded.getQueryParameter("uid"));
        assertEquals("3.0.0", loaded.getQueryParameter("version"));

        // a link followed on the page is loaded with the suffix too, and the left text offers to close
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, LINK));
        Uri followed = Uri.parse(shadow.getLastLoadedUrl());
        assertEquals("2", followed.getQueryParameter("page"));
        assertEquals("3.0.0", followed.getQueryParameter("version"));
        shadow.pushEntryToHistory(loaded.toString());   // the shadow keeps no history of its own
        shadow.pushEntryToHistory(followed.toString());
        // onPageFinished is called by hand because the shadow loads nothing. With two history
        // entries the page can go back, and the left text is expected to change to the close
        // label.
        shadow.getWebViewClient().onPageFinished(web, followed.toString());
        assertEquals("关闭", ((TextView) page.findViewById(R.id.tv_left_text)).getText().toString());

        // First back: history has an earlier entry, so the page goes back one step and stays open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        // Second back is expected to finish the activity instead of going back again.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareFromThePageReachesTheListenerWithTheShareSdkAnswer() {
        H5Activity page = open(new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", URL));
        JavascriptHandler bridge = (JavascriptHandler) shadowOf((ProgressWebView) page.findViewById(R.id.wv_content))
                .getJavascriptInterface("javascriptHandler");
        bridge.sendDataToOC("{\"url\":\"ydl_app\",\"cmd\":{\"action_name\":\"action_share\",\"params\":{\"share\":"
                + "{\"title\":\"李老师的主页\",\"desc\":\"情感咨询\",\"share_url\":\"http://m.mindshare.example/experts/2001\",\"cover\":\"\"}}}}");
        // The share command is handled via the main looper, so the looper is idled before the
        // right text is tapped.
        ShadowLooper.idleMainLooper();

        page.findViewById(R.id.tv_right_text).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        // Picks item 0 of the board. The app for that item is not installed in the test
        // environment, so the share ends in the not-installed toast checked below.
        shadowOf(board).clickOnItem(0);
        ShadowLooper.idleMainLooper();

        assertEquals("没有安装应用：微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appShareWithoutACoverStillOpensTheShareBoard() {
        H5Activity page = open(new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", URL));
        JavascriptHandler bridge = (JavascriptHandler) shadowOf((ProgressWebView) page.findViewById(R.id.wv_content))
                .getJavascriptInterface("javascriptHandler");
        // active_send_share opens the board by itself, with no tap on the right text. Its share
        // object has neither cover nor desc.
        bridge.sendDataToOC("{\"url\":\"ydl_app\",\"cmd\":{\"action_name\":\"active_send_share\",\"params\":{\"share\":"
                + "{\"title\":\"李老师的主页\",\"share_url\":\"http://m.mindshare.example/experts/2001\"}}}}");
        ShadowLooper.idleMainLooper();

        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board != null && board.isShowing());
    }
}
