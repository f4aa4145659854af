/*
 * Stops the parent from intercepting touches, except on the first page when the finger moves right
 * of where it went down. That rightward swipe is left for the parent to take.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SearchViewPager extends ViewPager{
	public SearchViewPager(Context context) {
		super(context);
	}

	public SearchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float xPosition;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(getCurrentItem() == 0) {
			if(ev.getAction() == MotionEvent.ACTION_DOWN) {
				// xPosition is recorded only on page 0, the only page where move events are
				// compared against it.
				xPosition = ev.getX();
			}
			if(ev.getAction() == MotionEvent.ACTION_MOVE && (ev.getX() - xPosition > 0)) {
				getParent().requestDisallowInterceptTouchEvent(false);
				return super.dispatchTouchEvent(ev);
			}
		}
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}
