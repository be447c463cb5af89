/*
 * Drives the JS bridge of an H5Activity page to open the article list, then checks that
 * ArticleActivity loads its rows in two pages and that tapping a row starts a new H5Activity for
 * that article. The Backend rule supplies the data. Rows arrive asynchronously and only show up
 * once the main looper is idled, so every check on the list goes through waitFor.
 */
package com.jalvitra.welreno_atk8.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.ArticleActivity;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.view.ProgressWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The article list a page opens: it loads page by page and opens an article as a web page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Polls up to 150 times, 20 ms apart (about 3 seconds), idling the main looper each round so
     * that posted results are applied. The final assertTrue fails with the given label if the
     * condition never held.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void loadsPagesAndOpensAnArticle() throws Exception {
        H5Activity page = Robolectric.buildActivity(H5Activity.class, new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("url", "https://h2.mindcare.example/index")).setup().get();
        JavascriptHandler bridge = (JavascriptHandler) shadowOf((ProgressWebView) page.findViewById(R.id.wv_content))
                .getJavascriptInterface("javascriptHandler");
        // The bridge parses a JSON command whose url is ydl_app and whose cmd.action_name picks
        // the action. Here article_list is expected to start ArticleActivity rather than load
        // anything in the web view.
        bridge.sendDataToOC("{\"url\":\"ydl_app\",\"cmd\":{\"action_name\":\"article_list\"}}");
        Intent toList = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), toList.getComponent().getClassName());

        ArticleActivity articles = Robolectric.buildActivity(ArticleActivity.class, toList).setup().get();
        ListView list = articles.findViewById(R.id.lv_content);
        ListAdapter rows = list.getAdapter();
        // Footer views are subtracted, so 20 means exactly the first page of articles is in; the
        // load-more footer is not counted.
        waitFor("first page", () -> rows.getCount() - list.getFooterViewsCount() == 20);

        // the footer at the end of the list loads the next page: the last 5 of 25
        rows.getView(rows.getCount() - 1, null, list).performClick();
        // 25 is the 20 rows from the first page plus the 5 that the second page adds.
        waitFor("second page", () -> rows.getCount() - list.getFooterViewsCount() == 25);

        // Row 0 is expected to be article 25, so its detail URL, share title and share URL all
        // carry 25.
        list.performItemClick(rows.getView(0, null, list), 0, 0);
        Intent article = shadowOf(articles).getNextStartedActivity();
        assertNotNull(article);
        assertEquals(H5Activity.class.getName(), article.getComponent().getClassName());
        String url = article.getStringExtra("url");
        // Only the prefix and suffix are checked, because this test does not fix the uid value
        // between them.
        assertTrue(url, url.startsWith("https://h2.mindcare.example/article/detail/25?uid="));
        assertTrue(url, url.endsWith("&ffrom=" + com.jalvitra.welreno_atk8.C.FFROM));
        assertEquals("聊聊情绪（25）", article.getStringExtra("share_title"));
        assertEquals("http://m.mindshare.example/article/25", article.getStringExtra("share_url"));
    }
}
