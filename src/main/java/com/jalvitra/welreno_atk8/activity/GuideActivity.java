/*
 * Shows a fullscreen onboarding pager of three pages: two guide images, then a LastGuideItemView.
 */
package com.jalvitra.welreno_atk8.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.item.GuideViewPager;
import com.jalvitra.welreno_atk8.item.LastGuideItemView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.gvp_page)
    GuideViewPager gvpPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        init();
    }


    /**
     * FLAG_FULLSCREEN hides the status bar for this window. Pages reach GuideViewPager in display
     * order, and CENTER_CROP fills each page by cropping the image's overflow instead of
     * letterboxing it.
     */
    void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        List<View> tmp = new ArrayList<>();
        ImageView i1 = new ImageView(this);
        ImageView i2 = new ImageView(this);
        LastGuideItemView lgi = new LastGuideItemView(this);
        i1.setImageResource(R.drawable.guide_1);
        i2.setImageResource(R.drawable.guide_2);
        i1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        i2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tmp.add(i1);
        tmp.add(i2);
        tmp.add(lgi);
        gvpPage.setData(tmp);
    }
}
