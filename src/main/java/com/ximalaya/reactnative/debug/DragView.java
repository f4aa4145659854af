/*
 * Turns raw touch events into moves of its own window. A down event records the finger's screen
 * position and the window offset, each move adds the finger's travel to that offset and pushes it
 * to the window manager, and an up event clicks only if no move went past 10 pixels.
 */
package com.ximalaya.reactnative.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The debug screen's floating button: a window view that follows the finger while dragged and
 * is clicked when not moved (written from ReactDebugFragment).
 */
@SuppressLint("AppCompatCustomView")
public class DragView extends ImageView {
    /**
     * Window offsets are written into these params in place and then handed back to the window
     * manager.
     */
    private final WindowManager.LayoutParams layoutParams;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    /**
     * Once set, it stays true until the next down event, even if the finger returns to its start.
     */
    private boolean moved;

    public DragView(Context context, WindowManager.LayoutParams layoutParams) {
        super(context);
        this.layoutParams = layoutParams;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = layoutParams.x;
                startY = layoutParams.y;
                moved = false;
                // Returning true claims the gesture, so the move and up events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the down point, not the previous move: down at raw x 100
                // with window x 40, then a move to 135, gives dx 35 and x 75.
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    moved = true;
                }
                layoutParams.x = startX + dx;
                layoutParams.y = startY + dy;
                // updateViewLayout needs a view the window manager holds, so the update is skipped
                // while the view is detached.
                if (getParent() != null) {
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, layoutParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
