/*
 * Builds a horizontally scrolling row of text tabs, one per page of a ViewPager's adapter, and
 * keeps it in step with the pager. setViewPager attaches a page-change listener and fills the
 * inner TabStrip. Scroll callbacks move the strip's indicator and scroll this view, selection
 * callbacks recolour the tab text, and a tab click sets the pager's current item. The TabStrip
 * holds the indicator position and the colour arrays that both it and selectTab read. The colour
 * setters only trigger a redraw, so they work before or after setViewPager.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签栏：每页一个标签(取 getPageTitle)，选中的标签下有指示条，标签间有分隔线。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Text colour of every tab except the selected one, which takes its indicator colour instead.
     */
    private static final int TITLE_COLOR = 0xff555555;

    /**
     * The only child of this scroll view; every tab is a child of it, so its child indexes are the
     * page positions.
     */
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Kept so setViewPager can detach it from the previous pager before attaching to a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Read only when populateTabStrip builds the tabs, so set it before setViewPager for it to
     * affect their layout params.
     */
    private boolean isDoubleTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * true 时各标签平分宽度(如两个标签各占一半)。
     */
    public void setIsDoubleTab(boolean isDoubleTab) {
        this.isDoubleTab = isDoubleTab;
        // Fill-viewport stretches the strip to at least this view's width, which the zero-width,
        // weight-1 tab params need in order to split the space evenly.
        setFillViewport(isDoubleTab);
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so switching to a new pager, or to null, never keeps the
        // previous pager's titles.
        tabStrip.removeAllViews();
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        this.viewPager = viewPager;
        // A null pager leaves an empty strip with no listener attached.
        if (viewPager == null) {
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the point that follows the indicator sits a third of the way in
                    // from the left; for example, tab left 300, width 120, offset 0.5 and view
                    // width 900 give 300 + 60 - 300 = 60.
                    smoothScrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset) - getWidth() / 3, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // Converts 16dp to pixels for the current density; that value is the left and right
        // padding, and three quarters of it (12dp) is the top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, so the number of tabs still matches the adapter
            // count.
            tab.setText(title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams lp = isDoubleTab
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabStrip.addView(tab, lp);
        }
        // Places the indicator under the current page and colours its title straight away, without
        // waiting for the first pager callback.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            // The selected tab uses the indicator colour for its index, cycling through the array
            // the same way the strip does.
            tab.setTextColor(i == position ? tabStrip.colorAt(tabStrip.indicatorColors, i) : TITLE_COLOR);
        }
    }

    private static class TabStrip extends LinearLayout {
        /**
         * Both arrays are indexed by tab position modulo their length, so a single entry colours
         * every tab.
         */
        int[] indicatorColors = {0xff33b5e5};
        int[] dividerColors = {0x20000000};
        private final Paint paint = new Paint();
        private final int indicatorHeight;
        private final int dividerWidth;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing on so the indicator and
            // dividers appear.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            // The indicator is 2dp high. The divider is 1dp wide but at least one pixel: density
            // 0.75 truncates to 0 and is raised to 1.
            indicatorHeight = (int) (2 * density);
            dividerWidth = Math.max(1, (int) density);
        }

        int colorAt(int[] colors, int position) {
            // Returns 0 (transparent) for a null or empty array; otherwise, for example, three
            // colours and position 4 give colors[1].
            return colors == null || colors.length == 0 ? 0 : colors[position % colors.length];
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int count = getChildCount();
            // Draws no indicator when there are no tabs or the stored position is past the last
            // tab.
            if (count > 0 && selectedPosition < count) {
                View selected = getChildAt(selectedPosition);
                int left = selected.getLeft();
                int right = selected.getRight();
                // Interpolates between this tab and the next one: offset 0.25 with lefts 0 and 200
                // gives left 50. The last tab has no next tab, so its indicator stays in place.
                if (selectionOffset > 0f && selectedPosition < count - 1) {
                    View next = getChildAt(selectedPosition + 1);
                    left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                    right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
                }
                paint.setColor(colorAt(indicatorColors, selectedPosition));
                canvas.drawRect(left, height - indicatorHeight, right, height, paint);
            }
            // Dividers go only between tabs, at the right edge of each tab except the last, and
            // span the middle half of the height.
            for (int i = 0; i < count - 1; i++) {
                View child = getChildAt(i);
                paint.setColor(colorAt(dividerColors, i));
                canvas.drawRect(child.getRight(), height / 4, child.getRight() + dividerWidth, height * 3 / 4, paint);
            }
        }
    }
}
