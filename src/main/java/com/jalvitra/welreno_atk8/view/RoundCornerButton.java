/*
 * Replaces the view's background with a rounded shape. The fill colour comes from a plain colour
 * background set in the layout, or else from the theme colour. The normal and disabled colours are
 * kept apart, so enableButton and disableButton switch the fill and the enabled state together.
 * setBg changes the colour that enabling restores.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;

/**
 * 圆角按钮。底色取布局里 android:background 给的颜色(没给时用主题绿)，可用 setBg 改。
 */
public class RoundCornerButton extends TextView {

    private GradientDrawable bg;
    private int color;
    private int disableColor;

    public RoundCornerButton(Context context) {
        this(context, null);
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = getResources().getColor(R.color.ydl_colors);
        Drawable background = getBackground();
        // Only a solid colour background is read; any other drawable is replaced, and the theme
        // colour is used.
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
        bg = new GradientDrawable();
        bg.setCornerRadius(getResources().getDimension(R.dimen.round_corner_button_radius));
        bg.setColor(color);
        // Until setDisableColor is called, disabling keeps the same fill and only turns off the
        // enabled state.
        disableColor = color;
        setBackground(bg);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setBg(int color) {
        this.color = color;
        // Calling this while disabled repaints with the given colour rather than the disabled one.
        bg.setColor(color);
    }

    /** 不可点时的底色(disableButton) */
    public void setDisableColor(int color) {
        disableColor = color;
    }

    public void enableButton() {
        setEnabled(true);
        bg.setColor(color);
    }

    public void disableButton() {
        setEnabled(false);
        bg.setColor(disableColor);
    }
}
