/*
 * Drives the picture browser from two entry points. From a feed post's thumbnail, the started
 * intent must open a pager over that post's images at the tapped index. In preview mode over a
 * local list, deleting one image and tapping the photo must return the shortened list as the
 * activity result. TrendScreens signs the user in before each test and supplies the layout helpers
 * that make rows and pages exist without a real window.
 */
package com.jalvitra.welreno_atk8.trend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.backend.TrendEndpoints;
import com.jalvitra.welreno_atk8.ui.trend.BrowsePicturesActivity;
import com.jalvitra.welreno_atk8.ui.trend.TrendHomeActivity;
import com.jalvitra.welreno_atk8.ui.trend.bean.RecommendTrendImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BrowsePicturesTest extends TrendScreens {

    @Test
    public void tappingAPostImageShowsThePostsImages() {
        TrendHomeActivity home = open(TrendHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // The adapter holds one page of posts plus one extra trailing item, hence PAGE + 1.
        waitFor("the feed", () -> list.getAdapter().getItemCount() == TrendEndpoints.PAGE + 1);
        LinearLayout thumbs = rows(list).get(0).findViewById(R.id.ll_image);
        assertEquals(2, thumbs.getChildCount());

        // Taps the second of two thumbnails. The counter later reading 2/2 shows the tapped index
        // was carried into the browser.
        click(thumbs.getChildAt(1));
        Intent browse = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowsePicturesActivity.class.getName(), browse.getComponent().getClassName());
        // The captured intent is handed to open, so the browser is built with exactly the extras
        // the feed put in.
        BrowsePicturesActivity pictures = open(BrowsePicturesActivity.class, browse);
        assertEquals(2, ((ViewPager) pictures.findViewById(R.id.browse_pictures_vp)).getAdapter().getCount());
        assertEquals("2/2", text(pictures.getWindow().getDecorView(), R.id.browse_pictures_num_tv));
        assertEquals("保存", text(pictures.getWindow().getDecorView(), R.id.browse_pictures_save_tv));
    }

    @Test
    public void tappingThePhotoAfterADeletionReturnsTheEditedList() {
        ArrayList<RecommendTrendImage> images = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) images.add(new RecommendTrendImage("/sdcard/" + name + ".jpg"));
        Bundle bd = new Bundle();
        bd.putParcelableArrayList("allTrendImages", images);
        // In preview mode the images arrive as parcelables inside a bundle under
        // allTrendImages_bd, starting at position 0.
        BrowsePicturesActivity pictures = open(BrowsePicturesActivity.class, intent(BrowsePicturesActivity.class)
                .putExtra("browse_type", "preview").putExtra("position", 0).putExtra("allTrendImages_bd", bd));
        // In preview mode this button removes the current image. That is why the counter then
        // reads 1/2 for the three images passed in.
        click(pictures.findViewById(R.id.browse_pictures_save_tv));
        assertEquals("1/2", text(pictures.getWindow().getDecorView(), R.id.browse_pictures_num_tv));

        // swipe to the last image and tap it to leave the preview
        ViewPager pager = pictures.findViewById(R.id.browse_pictures_vp);
        // After setCurrentItem the pager has no page views until laidOut measures and lays it out.
        // Child 0 is then taken as the PhotoView to tap.
        pager.setCurrentItem(1);
        laidOut(pager);
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        // The tap listener is called directly with centre coordinates, because no touch events are
        // dispatched.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(Activity.RESULT_OK, shadowOf(pictures).getResultCode());
        Intent result = shadowOf(pictures).getResultIntent();
        // The edited list returns inside a bundle under publish_img, with two entries left after
        // the single deletion.
        assertEquals(2, result.getBundleExtra("bundle").getParcelableArrayList("publish_img").size());
    }
}
