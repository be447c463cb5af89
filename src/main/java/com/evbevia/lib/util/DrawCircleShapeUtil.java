package com.evbevia.lib.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a view: a translucent circle grows from the touch point while the finger is down. The view
 * calls onDraw from its own onDraw and onTouchEvent from its own.
 */
public class DrawCircleShapeUtil {
    private static final long GROW_MILLIS = 300;
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private long downTime;
    private boolean pressed;

    public DrawCircleShapeUtil(View view) {
        this.view = view;
        paint.setColor(0x22000000);
    }

    public void onDraw(Canvas canvas) {
        if (!pressed) {
            return;
        }
        float maxRadius = (float) Math.hypot(view.getWidth(), view.getHeight());
        float f = Math.min(1f, (System.currentTimeMillis() - downTime) / (float) GROW_MILLIS);
        canvas.drawCircle(x, y, maxRadius * f, paint);
        if (f < 1f) {
            view.postInvalidateOnAnimation();
        }
    }

    /**
     * @return true, so the view keeps getting the gesture and its click completes
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                downTime = System.currentTimeMillis();
                pressed = true;
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                view.invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
