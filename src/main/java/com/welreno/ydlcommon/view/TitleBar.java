package com.welreno.ydlcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;

/**
 * The app's title bar, with the two members NewH5Activity adds: the left padding and the shown title.
 */
public class TitleBar extends com.jalvitra.welreno_atk8.view.TitleBar {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPaddingLeft(int left) {
        setPadding(left, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public String getTitle() {
        return ((TextView) findViewById(R.id.tv_center_title)).getText().toString();
    }
}
