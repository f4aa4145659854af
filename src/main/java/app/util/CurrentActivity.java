package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity last resumed, as recorded by ThreadHub's lifecycle callbacks.
 */
public final class CurrentActivity {
    public static WeakReference<Activity> current;

    public static Activity getCurrentActivity() {
        return current != null ? current.get() : null;
    }
}
