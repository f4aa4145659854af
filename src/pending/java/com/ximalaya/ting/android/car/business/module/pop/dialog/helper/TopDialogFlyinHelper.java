/*
 * Slides the views a ConstraintHelper references down into place as a fly-in animation, the
 * reverse of the fly-out helper. When a is called with the parent ConstraintLayout, a 500 ms
 * animator feeds its 0 to 1 fraction to applyTranslation. Each frame re-resolves the referenced
 * ids and moves each view from dp_110 above its place down to no offset.
 */
package com.ximalaya.ting.android.car.business.module.pop.dialog.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ximalaya.ting.android.car.R;

public class TopDialogFlyinHelper extends ConstraintHelper {

    private Context context;
    /**
     * Per-frame lookup array, reallocated only when the referenced count changes.
     */
    private View[] views = null;

    public TopDialogFlyinHelper(Context context) {
        super(context);
        this.context = context;
    }

    public TopDialogFlyinHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TopDialogFlyinHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call starts a fresh animator. No completion callback exists here.
     */
    @Override
    public void a(ConstraintLayout container) {
        super.a(container);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        animator.addUpdateListener(valueAnimator -> {
            float value = valueAnimator.getAnimatedFraction();
            applyTranslation(value, container);
        });

        // Starts unconditionally, like the fly-out helper.
        animator.start();
    }


    /**
     * Uses 1 - rate, so with dp_110 as D pixels: rate 0 gives -D, rate 0.5 gives -D/2, and rate 1
     * gives 0, which leaves the views at their layout position.
     */
    private void applyTranslation(float rate, ConstraintLayout container) {
        View[] views = findViews(container);
        for (View view : views) {
            view.setTranslationY(-context.getResources().getDimension(R.dimen.dp_110) * (1 - rate));
        }
    }

    /**
     * Fills one slot per referenced id from mIds, looking each up in the container on every frame.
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

}
