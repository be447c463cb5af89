/*
 * Adds no behaviour of its own and only forwards the three standard constructors to
 * AppCompatTextView, so it can be named in layouts like a plain text view.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;

/**
 * 筛选条上右侧带箭头(drawableRight)的文字。
 */
public class DrawableRightTextView extends AppCompatTextView {

    public DrawableRightTextView(Context context) {
        super(context);
    }

    public DrawableRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableRightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
