/*
 * Derives the layout's width from its height. onMeasure replaces the width spec with the height
 * size times ratio and keeps the height's mode. Only the two-argument constructor reads ratio from
 * the styled attributes; the other constructors leave it at 0, which yields a zero width.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ximalaya.ting.android.car.R;

/**
 * 根据高度比例固定宽度的LinearLayout
 */
public class FixedWidthHeightRatioLinearLayout extends LinearLayout {

    private float ratio;

    public FixedWidthHeightRatioLinearLayout(Context context) {
        super(context);
    }

    public FixedWidthHeightRatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixedWidthHeightRatioLinearLayout);
        // Index 0 is the first attribute of the styleable; if it is absent, ratio stays 0.
        ratio = ta.getFloat(0, 0f);
        ta.recycle();
    }

    public FixedWidthHeightRatioLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a height of 200px with ratio 1.5 gives a width spec of 300px, in the same mode
        // as the height.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * ratio),
                MeasureSpec.getMode(heightMeasureSpec));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

}
