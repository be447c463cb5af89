/*
 * Passes each scroll offset change of this ScrollView, with the new and old offsets, to the one
 * listener set through setScrollViewListener.
 */
package com.welreno.ydlcommon.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling to a ScrollViewListener.
 */
public class MyScrollview extends ScrollView {
    /**
     * At most one listener. Setting another replaces it, and setting null stops the reports.
     */
    private ScrollViewListener scrollViewListener;

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The super call runs first, so the ScrollView's own handling is done before the listener
        // sees the offsets. y is the vertical scroll offset in pixels.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    /**
     * Receives the scroll view itself, so one listener can tell several views apart.
     */
    public interface ScrollViewListener {
        void onScrollChanged(MyScrollview scrollView, int x, int y, int oldX, int oldY);
    }
}
