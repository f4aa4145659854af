/*
 * Reads a list view's current vertical fling velocity by reflecting through its private scroller
 * chain.
 */
package nested.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public final class ScrollVelocityUtils {

	public static float getFlingVelocity(@NonNull RecyclerView recyclerView) {
		try {
			Field viewFlinger = null;
			Class<?> clazz = recyclerView.getClass();
			// The search starts at the superclass of the runtime class and climbs until some class
			// declares the flinger field; lookups that throw are skipped.
			while (clazz != null && viewFlinger == null) {
				clazz = clazz.getSuperclass();
				try {
					viewFlinger = clazz.getDeclaredField("mViewFlinger");
				} catch (Throwable throwable) {
					// ignore
				}
			}
			if (viewFlinger == null) {
				return 0F;
			}
			viewFlinger.setAccessible(true);
			Object o = viewFlinger.get(recyclerView);
			Field scroller = o.getClass().getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Object overScroller = scroller.get(o);
			Field field = overScroller.getClass().getDeclaredField("mScrollerY");
			field.setAccessible(true);
			Object mScrollerY = field.get(overScroller);
			Field mCurrVelocity = mScrollerY.getClass().getDeclaredField("mCurrVelocity");
			mCurrVelocity.setAccessible(true);
			return (float) mCurrVelocity.get(mScrollerY);
		} catch (Throwable e) {
			// Any reflective failure yields 0, which makes callers fall back to their recorded
			// velocity.
			return 0F;
		}
	}
}
