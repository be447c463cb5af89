/*
 * Draws a white ring, two density-independent pixels wide, over the circle-clipped image.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带白色描边的圆形头像。
 */
public class BorderCircleImageView extends CircleImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderCircleImageView(Context context) {
        this(context, null);
    }

    public BorderCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is subtracted because a stroke is centred on its path. For example, a
        // 100 px view at density 2 has a 4 px stroke, giving radius 50 - 2 = 48.
        float radius = Math.min(getWidth(), getHeight()) / 2f - borderPaint.getStrokeWidth() / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
    }
}
