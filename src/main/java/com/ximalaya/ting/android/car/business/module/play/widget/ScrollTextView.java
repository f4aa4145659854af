/*
 * A text view that always reports itself as focused, so TextView behaviour that only runs while
 * focused, such as marquee scrolling of single-line text, keeps running without the view really
 * holding focus.
 */
package com.ximalaya.ting.android.car.business.module.play.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() { //获取TextView焦点
        return true;
    }

}
