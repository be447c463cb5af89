/*
 * Walks through composing a post in order: the title check, picking images via a simulated picker
 * result, toggling anonymity, choosing a topic in a popup, then publishing and finding the post
 * first in the feed. A second test sends one picked image through the preview screen, deletes it
 * there and feeds the preview's result back to the form. image writes real 40x30 JPEG files to the
 * temp directory, so picked paths exist on disk and uploaded pictures can be read back and
 * measured.
 */
package com.jalvitra.welreno_atk8.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.backend.TrendEndpoints;
import com.jalvitra.welreno_atk8.ui.trend.BrowsePicturesActivity;
import com.jalvitra.welreno_atk8.ui.trend.PublishTrendActivity;
import com.jalvitra.welreno_atk8.ui.trend.TrendHomeActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PublishTrendTest extends TrendScreens {

    @Test
    public void anAnonymousPostWithTwoImagesAndATopicAppearsInTheFeed() throws IOException {
        PublishTrendActivity publish = open(PublishTrendActivity.class);
        View screen = publish.getWindow().getDecorView();
        // Publishing with an empty title is refused with a toast, before any topic popup appears.
        click(publish.findViewById(R.id.tv_publish));
        assertEquals("标题不能少于5个字哦", toast());

        type(screen, R.id.publish_trend_title_editext, "今天想说说话");
        type(screen, R.id.publish_trend_content_editext, "最近心里有点乱，想找个地方写下来。");

        // two images from the picker
        RecyclerView images = publish.findViewById(R.id.publish_trend_img_rcv);
        // Row 0 of the grid starts as the add button. Clicking it starts the picker for a result,
        // which the test captures instead of running the picker.
        click(rows(images).get(0).findViewById(R.id.item_publish_defult_iv));
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            ImageItem item = new ImageItem();
            item.path = image("picked-" + i + ".jpg").getAbsolutePath();
            picked.add(item);
        }
        // The picker's reply is delivered with request code 1004 and the items under
        // extra_result_items. The grid then holds the two images plus the add button, three rows.
        shadowOf(publish).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", picked));
        assertEquals(3, rows(images).size());

        // The publish button's label is the visible sign that anonymity was switched on.
        click(publish.findViewById(R.id.publish_anonymity_rel));
        assertEquals("匿名发布", text(screen, R.id.tv_publish));

        // the topic popup: choose the topic the user follows, then publish
        click(publish.findViewById(R.id.tv_publish));
        // The topic popup only exists once the topics have loaded, so the test polls for a popup
        // window before reading it.
        waitFor("the topics", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow topics = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(rows(topics.getContentView().findViewById(R.id.select_topic_focus_rcv)).get(0));
        click(topics.getContentView().findViewById(R.id.tv_ensure));
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());
        // Checks the backend's record of the newest post, which must carry the title and the
        // signed-in UID together with the other fields joined by bars.
        assertEquals("今天想说说话|" + UID + "|匿名|6001|2", TrendEndpoints.newest(backend));

        TrendHomeActivity home = open(TrendHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // More than one item means at least one post besides the trailing item.
        waitFor("the feed", () -> list.getAdapter().getItemCount() > 1);
        View first = rows(list).get(0);
        assertEquals("今天想说说话", text(first, R.id.tv_title));
        assertEquals("匿名用户", text(first, R.id.tv_user_name));
        // the thumbnails open the pictures the stand-in serves back: the picked 40x30 images, as uploaded
        click(((LinearLayout) first.findViewById(R.id.ll_image)).getChildAt(0));
        for (String url : shadowOf(home).getNextStartedActivity().getStringArrayListExtra("allTrendImages")) {
            assertEquals(40, ImageIO.read(new URL(url)).getWidth());
        }
    }

    @Test
    public void deletingTheOnlyImageInThePreviewKeepsTheAddButton() throws IOException {
        PublishTrendActivity publish = open(PublishTrendActivity.class);
        RecyclerView images = publish.findViewById(R.id.publish_trend_img_rcv);
        click(rows(images).get(0).findViewById(R.id.item_publish_defult_iv));
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        ImageItem item = new ImageItem();
        item.path = image("picked-only.jpg").getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(publish).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", picked));
        // One picked image plus the add button gives two rows.
        assertEquals(2, rows(images).size());

        // the preview: delete the image, back to the form with an empty grid
        click(rows(images).get(0).findViewById(R.id.item_publish_iv));
        ShadowActivity.IntentForResult preview = shadowOf(publish).getNextStartedActivityForResult();
        BrowsePicturesActivity pictures = open(BrowsePicturesActivity.class, preview.intent);
        click(pictures.findViewById(R.id.browse_pictures_save_tv));
        shadowOf(publish).receiveResult(preview.intent, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        // With the only image gone the grid keeps a single row, and that row shows the add button
        // again.
        assertEquals(1, rows(images).size());
        assertEquals(View.VISIBLE, rows(images).get(0).findViewById(R.id.item_publish_defult_iv).getVisibility());
    }

    /**
     * Writes a blank 40x30 RGB JPEG into the system temp directory, replacing any file of that
     * name, and returns it.
     */
    private static File image(String name) throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
