/*
 * Runs an image carousel. The setters fill fields that the adapter reads at the moment each page
 * is built, so setImageLoader must come before start. One Runnable on a main-thread Handler turns
 * the page and reposts itself. The autoPlay flag records whether turning was requested, so
 * detaching stops the posts and reattaching restarts them.
 */
package com.welreno.ydlcommon.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welreno.ydlcommon.view.banner.listener.OnBannerListener;
import com.welreno.ydlcommon.view.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of images (setImages) drawn by an ImageLoaderInterface. After start() it turns to the next image every
 * 3 seconds (after the last, back to the first) until stopAutoPlay(); a click on an image goes to the
 * OnBannerListener with the image's position.
 */
public class Banner extends FrameLayout {
    /**
     * Both the first turn after startAutoPlay and each later turn wait this many milliseconds.
     */
    private static final long DELAY_MILLIS = 3000;

    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so turn runs on the UI thread, where the ViewPager must be
     * touched, whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds a copy of the list given to setImages. The pager sees it only through the adapter that
     * start builds.
     */
    private final List<Object> images = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    /**
     * Set by startAutoPlay and cleared by stopAutoPlay. Unlike the Handler posts, it survives
     * detaching from the window.
     */
    private boolean autoPlay;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 image nothing turns, but the loop keeps posting. With 3 images and
            // current item 2, (2+1)%3 = 0, so it scrolls smoothly back to the first image.
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
            }
            // Reposting keeps the cycle going until removeCallbacks runs in stopAutoPlay or
            // onDetachedFromWindow.
            handler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(@SuppressWarnings("rawtypes") ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the images from the first one and starts the auto-play.
     */
    public Banner start() {
        // A new adapter puts the pager back at position 0 and builds pages from the current
        // images, loader and listener.
        viewPager.setAdapter(new BannerAdapter());
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing first keeps a repeated call from running two chains of turns at once.
        handler.removeCallbacks(turn);
        autoPlay = true;
        handler.postDelayed(turn, DELAY_MILLIS);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posts while detached, so turn does not keep running off screen. autoPlay keeps
        // its value.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if auto-play was on before the detach.
        if (autoPlay) {
            startAutoPlay();
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Every page gets a new view from the loader, which then draws the image object stored
            // at that position.
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(position), view);
            // position is the index into the list given to setImages, and it is what the listener
            // receives.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
