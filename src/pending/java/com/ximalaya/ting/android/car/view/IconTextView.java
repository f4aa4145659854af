/*
 * Text view that draws its text with the icon_font.ttf typeface from TypeFaceHelper and without
 * extra font padding.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context) {
        // Each constructor chains into the three-argument one, so init runs exactly once per view.
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(TypeFaceHelper.get(getContext(), "icon_font.ttf"));
        setIncludeFontPadding(false);
    }
}
