/*
 * Builds, in code, a vertical layout with a 48dp bar on top and a thin divider below it. The bar
 * holds a back button on the left, two equal-width tab columns, and an empty 48dp spacer on the
 * right that keeps the tabs centred. Each column stacks a title over a coloured underline.
 * setSelectIndex colours the chosen title and shows only its underline, and a column click calls
 * it before notifying the listener. Titles stay empty until setButtonTitle fills them.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;

/**
 * 顶栏：左侧返回，中间两个可切换的标签(选中的标签下有一条线)。
 */
public class TopTabSelectLayout extends LinearLayout {

    /**
     * Index 0 and 1 of tabs and lines belong to the same column; setSelectIndex relies on this
     * pairing.
     */
    private final TextView[] tabs = new TextView[2];
    private final View[] lines = new View[2];
    private final View lineView;
    private OnSelectTabClickListener listener;
    /**
     * Read from resources once and used for both the selected title and every underline.
     */
    private int selectColor;

    public interface OnSelectTabClickListener {
        void selectTabClickListener(int index);

        void onReturnClickListener();
    }

    public TopTabSelectLayout(Context context) {
        this(context, null);
    }

    public TopTabSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectColor = getResources().getColor(R.color.ydl_colors);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));

        ImageView back = new ImageView(context);
        back.setImageResource(R.mipmap.backydl2x);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setContentDescription("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the activity is finished no matter what the
                // listener did; if the context is not an Activity, only the listener runs.
                if (listener != null) {
                    listener.onReturnClickListener();
                }
                if (getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).finish();
                }
            }
        });
        bar.addView(back, new LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT));

        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Zero height with weight 1 lets the title take all the column space the underline
            // leaves.
            column.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
            View line = new View(context);
            line.setBackgroundColor(selectColor);
            // The underline is 40dp by 2dp and is centred under the title by the column's
            // horizontal gravity.
            column.addView(line, new LayoutParams((int) (40 * density), (int) (2 * density)));
            column.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the callback, so the listener sees the new tab
                    // already selected.
                    setSelectIndex(index);
                    if (listener != null) {
                        listener.selectTabClickListener(index);
                    }
                }
            });
            bar.addView(column, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
            lines[i] = line;
        }
        // Matches the back button's 48dp width so the two tab columns sit centred in the bar.
        View right = new View(context);
        bar.addView(right, new LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT));

        lineView = new View(context);
        lineView.setBackgroundColor(0xffdddddd);
        // The divider is at least one pixel high, even on screens with a density below 1.
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        setSelectIndex(0);
    }

    public void setButtonTitle(String first, String second) {
        tabs[0].setText(first);
        tabs[1].setText(second);
    }

    public void setSelectIndex(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? selectColor : 0xff555555);
            // INVISIBLE keeps each underline's space, so the column height does not change with
            // the selection; any index other than 0 or 1 deselects both tabs.
            lines[i].setVisibility(i == index ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 顶栏底部的分隔线。
     */
    public void setLineViewVisible(int visibility) {
        lineView.setVisibility(visibility);
    }

    public void setOnSelectTabClickListener(OnSelectTabClickListener listener) {
        this.listener = listener;
    }
}
