/*
 * Slides the views a ConstraintHelper references upward as a fly-out animation. When a is called
 * with the parent ConstraintLayout, a 500 ms animator drives applyTranslation with a fraction from
 * 0 to 1. Each frame, findViews resolves the referenced ids to views, and every view is shifted up
 * by that fraction of the dp_110 dimension. On the final frame the listener is notified if one is
 * set.
 */
package com.ximalaya.ting.android.car.business.module.pop.dialog.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ximalaya.ting.android.car.R;

public class TopDialogFlyOutHelper extends ConstraintHelper {

    private Context context;
    private FlyOutListener listener;
    /**
     * Cached lookup array, reused across animation frames while the referenced count stays the
     * same.
     */
    private View[] views = null;

    public TopDialogFlyOutHelper(Context context) {
        super(context);
        this.context = context;
    }

    public TopDialogFlyOutHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TopDialogFlyOutHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs the base helper work first, then starts a new animator on every call.
     */
    @Override
    public void a(ConstraintLayout container) {
        super.a(container);

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        animator.addUpdateListener(valueAnimator -> {
            float value = valueAnimator.getAnimatedFraction();
            applyTranslation(value, container);
            // getAnimatedFraction ends at exactly 1 on the last frame, so the listener fires only
            // once per run.
            if (listener != null && value == 1) {
                listener.onFlyOutFinished();
            }
        });
        animator.start();
    }


    /**
     * For rate 0.5 and dp_110 resolving to D pixels, each view gets translationY = -D/2. At rate 1
     * the views end fully D pixels above their layout position.
     */
    private void applyTranslation(float rate, ConstraintLayout container) {
        View[] views = findViews(container);
        for (View view : views) {
            view.setTranslationY(-context.getResources().getDimension(R.dimen.dp_110) * rate);
        }
    }

    /**
     * mIds and mCount are the base helper's referenced ids and their count. Ids are looked up in
     * the container again on every call, so views that were replaced are picked up.
     */
    protected View[] findViews(ConstraintLayout container) {
        if (views == null || views.length != mCount) {
            views = new View[mCount];
        }
        for (int i = 0; i < mCount; i++) {
            int viewId = mIds[i];
            views[i] = container.getViewById(viewId);
        }
        return views;
    }

    public interface FlyOutListener {
        void onFlyOutFinished();
    }

}
