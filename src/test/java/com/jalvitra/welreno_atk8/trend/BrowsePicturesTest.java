package com.jalvitra.welreno_atk8.trend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.backend.TrendEndpoints;
import com.jalvitra.welreno_atk8.ui.trend.BrowsePicturesActivity;
import com.jalvitra.welreno_atk8.ui.trend.TrendHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowsePicturesTest extends TrendScreens {

    @Test
    public void tappingAPostImageShowsThePostsImages() {
        TrendHomeActivity home = open(TrendHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        waitFor("the feed", () -> list.getAdapter().getItemCount() == TrendEndpoints.PAGE + 1);
        LinearLayout thumbs = rows(list).get(0).findViewById(R.id.ll_image);
        assertEquals(2, thumbs.getChildCount());

        click(thumbs.getChildAt(1));
        Intent browse = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowsePicturesActivity.class.getName(), browse.getComponent().getClassName());
        BrowsePicturesActivity pictures = open(BrowsePicturesActivity.class, browse);
        assertEquals(2, ((ViewPager) pictures.findViewById(R.id.browse_pictures_vp)).getAdapter().getCount());
        assertEquals("2/2", text(pictures.getWindow().getDecorView(), R.id.browse_pictures_num_tv));
        assertEquals("保存", text(pictures.getWindow().getDecorView(), R.id.browse_pictures_save_tv));
    }
}
