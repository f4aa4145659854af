/*
 * Seek bar whose touch input can be switched off: while seeking is forbidden every touch is
 * swallowed, and in both states the parent is asked not to intercept the gesture.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class ForbidableSeekBar extends AppCompatSeekBar {

    /**
     * Starts false, so touches are swallowed until setCanSeek(true) is called.
     */
    private boolean isCanSeek;

    public ForbidableSeekBar(Context context) {
        super(context);
    }

    public ForbidableSeekBar(Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ForbidableSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSeek(boolean isCanSeek) {
        this.isCanSeek = isCanSeek;
    }

    public boolean isCanSeek() {
        return isCanSeek;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Done on every event, so an enclosing scrolling parent cannot take over a drag on the
        // bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        // When seeking is forbidden the event is consumed without moving the thumb
        return !isCanSeek || super.onTouchEvent(event);
    }
}
