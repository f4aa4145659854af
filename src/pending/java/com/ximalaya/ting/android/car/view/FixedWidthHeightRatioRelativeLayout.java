/*
 * RelativeLayout whose width follows its height: each measure pass multiplies the given height by
 * ratio and builds the width spec from that size and the height spec's mode. The ratio comes from
 * the first attribute of its styleable in the two-argument constructor, or from setRatio.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.car.R;

public class FixedWidthHeightRatioRelativeLayout extends RelativeLayout {

    /**
     * Stays 0 with the one- and three-argument constructors, so the width is 0 until setRatio is
     * called.
     */
    private float ratio = 0;

    public FixedWidthHeightRatioRelativeLayout(Context context) {
        super(context);
    }

    public FixedWidthHeightRatioRelativeLayout(Context context,
        @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context
            .obtainStyledAttributes(attrs,
                R.styleable.FixedWidthHeightRatioRelativeLayout);
        ratio = a
            .getFloat(0,
                0);
        a.recycle();
    }

    public FixedWidthHeightRatioRelativeLayout(Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hms = MeasureSpec.getMode(heightMeasureSpec);
        int hs = MeasureSpec.getSize(heightMeasureSpec);

        // For example, a height of 200 with ratio 0.75 gives a width of 150; fractions are
        // truncated, and the incoming width spec is not used.
        int w = (int) (hs * ratio);
        int wms = MeasureSpec.makeMeasureSpec((int) (w), hms);
        super.onMeasure(wms, heightMeasureSpec);
        setMeasuredDimension(wms, heightMeasureSpec);
    }

    /**
     * Triggers a new measure pass so the width is recomputed from the new ratio.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }
}
