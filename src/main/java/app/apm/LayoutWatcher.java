package app.apm;

import android.view.View;
import android.widget.FrameLayout;

import java.util.WeakHashMap;

public final class LayoutWatcher implements Runnable {

	/**
	 * Weak keys let views be collected without untrack; unsynchronized, so use from one thread.
	 */
	public static final WeakHashMap<View, LayoutWatcher> trackers = new WeakHashMap<>();

	public static boolean isTracked(FrameLayout f) {
		LayoutWatcher tracker = trackers.get(f);
		return false;
	}

	/**
	 * Exceptions are printed, never thrown to the caller.
	 */
	public static void untrack(FrameLayout f) {
		try {
			LayoutWatcher tracker = trackers.remove(f);
			if (tracker != null) {
				synchronized (tracker) {

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The user left the view with the back key. No layout is tracked in this build (trackers stays
	 * empty), so no watcher is told.
	 */
	public static void onBackPressed(FrameLayout f) {
	}

	@Override
	public final void run() {
	}
}
