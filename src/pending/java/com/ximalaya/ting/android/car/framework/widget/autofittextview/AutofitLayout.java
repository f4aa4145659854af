/*
 * A FrameLayout that reads autofit attributes once in its constructor and then, as each child is
 * added, attaches an AutofitHelper configured with them. Each helper is kept in a weak map keyed
 * by its view.
 */
package com.ximalaya.ting.android.car.framework.widget.autofittextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.car.res.Styleable;

import java.util.WeakHashMap;

public class AutofitLayout extends FrameLayout {
    private boolean sizeToFit;
    private float minTextSize;
    private float precision;

    /**
     * Weak keys let an entry drop once its view is garbage collected, so the map never keeps a
     * view alive.
     */
    private WeakHashMap<View, AutofitHelper> helperMap = new WeakHashMap<>();

    public AutofitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Negative values act as "not set" markers. When attrs is null, sizeToFit stays true and the
     * other two stay -1.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        boolean sizeToFit = true;
        int minTextSize = -1;
        float precision = -1.0f;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    Styleable.AutofitTextView, defStyle, 0);
            sizeToFit = typedArray.getBoolean(Styleable.AutofitTextView_sizeToFit, true);
            // getDimensionPixelSize converts dp or sp to whole pixels; for example, 12sp at a
            // scale of 2.0 gives 24.
            minTextSize = typedArray.getDimensionPixelSize(
                    Styleable.AutofitTextView_minTextSize, -1);
            precision = typedArray.getFloat(Styleable.AutofitTextView_precision, -1.0f);
            typedArray.recycle();
        }
        this.sizeToFit = sizeToFit;
        this.minTextSize = minTextSize;
        this.precision = precision;
    }

    /**
     * ViewGroup's other addView overloads route into this one, so each child passes through here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every child must be a TextView. Otherwise this cast throws ClassCastException after
        // super.addView has already attached the child.
        TextView view = (TextView) child;
        AutofitHelper helper = AutofitHelper.create(view);
        helper.setEnabled(sizeToFit);
        // Only positive values are applied, so an unset -1 leaves the helper's own default in
        // place.
        if (precision > 0) {
            helper.setPrecision(precision);
        }
        if (minTextSize > 0) {
            // The size is already in pixels, so passing COMPLEX_UNIT_PX prevents it from being
            // converted a second time.
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
        helperMap.put(view, helper);
    }
}
