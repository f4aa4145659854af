/*
 * Refresh-and-load-more list that sets the pull header text and the footer loading label to the
 * size_18sp dimension. Each constructor runs init after the superclass constructor returns.
 * handleStyledAttributes also applies the same size to mHeaderLoadingView when list extras are
 * enabled.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;

/**
 * 使用较大字号的刷新ListView
 */
public class CarRefreshLoadMoreListView extends RefreshLoadMoreListView {

	public CarRefreshLoadMoreListView(Context context) {
		super(context);

		init(context);
	}

	public CarRefreshLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public CarRefreshLoadMoreListView(Context context, Mode mode) {
		super(context, mode);

		init(context);
	}

	public CarRefreshLoadMoreListView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);

		init(context);
	}

	private void init(Context context) {
		getHeaderLayout().setHeaderTextSize(getTextSize(context));

		// COMPLEX_UNIT_PX is needed because getDimension already returns pixels; passing the unit
		// as sp would scale the value twice.
		footerLoadingTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context));
	}

	private float getTextSize(Context context) {
		return getResources().getDimension(R.dimen.size_18sp);
	}

	@Override
	protected void handleStyledAttributes(TypedArray a) {
		super.handleStyledAttributes(a);

		Context context = getContext();
		// mHeaderLoadingView is only resized when list extras are enabled and the view has a
		// context.
		if (mListViewExtrasEnabled && context != null) {
			mHeaderLoadingView.setHeaderTextSize(getTextSize(context));
		}
	}
}
