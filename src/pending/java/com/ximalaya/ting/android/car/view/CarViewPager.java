/*
 * ViewPager whose paging can be switched off. While mCanScroll is false, both touch interception
 * and touch handling return false without reaching ViewPager, so swipes pass through to other
 * views. Paging starts disabled until setCanScroll(true) is called.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ximalaya.ting.android.car.tools.DensityUtil;

public class CarViewPager extends ViewPager{

	/**
	 * Holds MINIMUM_DISTANCE (3 dp) converted to pixels by each constructor.
	 */
	private int distance;

	private boolean mCanScroll;

	public CarViewPager(Context context) {
		super(context);
		distance = DensityUtil.dp2px(context, MINIMUM_DISTANCE);
	}

	public CarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		distance = DensityUtil.dp2px(context, MINIMUM_DISTANCE);
	}


	private final float MINIMUM_DISTANCE = 3;

	private float xPosition;
	private float yPosition;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The short-circuit means ViewPager sees no part of a gesture while scrolling is disabled.
		return mCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mCanScroll && super.onTouchEvent(ev);
	}

	public void setCanScroll(boolean scroll) {
		mCanScroll = scroll;
	}
}
