/*
 * Rounded image view made square: after normal measurement, the width spec is used for both
 * measured dimensions.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ximalaya.ting.android.framework.view.RoundedImageView;

public class SquareRoundedImageView extends RoundedImageView {
	public SquareRoundedImageView(Context context) {
		super(context);
	}

	public SquareRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height spec is ignored, so the width the parent offers decides both sides.
		setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
	}
}
