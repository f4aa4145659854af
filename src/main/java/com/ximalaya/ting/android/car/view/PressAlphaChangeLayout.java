/*
 * Dims the layout to 40% opacity while a touch stays inside its measured bounds, and restores full
 * opacity on release, on cancel, or when the pointer leaves. Every event is then passed on
 * unchanged, so children still receive it.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 按下时透明度变化的LinearLayout
 */
public class PressAlphaChangeLayout extends LinearLayout {

    public PressAlphaChangeLayout(Context context) {
        super(context);
    }

    public PressAlphaChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressAlphaChangeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Up and cancel end the gesture, so opacity returns to 1 wherever the pointer is.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setAlpha(1.0F);
        } else if (event.getX() < getMeasuredWidth() && event.getY() < getMeasuredHeight() && event.getX() > 0
                && event.getY() > 0) {
            // The bounds test is strict, so a touch exactly on the left or top edge (x or y of 0)
            // counts as outside.
            setAlpha(0.4F);
        } else {
            setAlpha(1.0F);
        }
        return super.dispatchTouchEvent(event);
    }
}
