/*
 * Keeps track of which activity is currently resumed. There is one instance, reached through
 * getInstance, and it must be registered for activity lifecycle callbacks before
 * foregroundActivity can return anything. Each resume records the activity, and that activity's
 * own pause clears it.
 */
package app.diagnostics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Remembers the resumed activity, for toasts shown in the foreground activity's window.
 */
class ActivityLifecycleTracker private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val INSTANCE = ActivityLifecycleTracker()

        @JvmStatic
        fun getInstance(): ActivityLifecycleTracker = INSTANCE
    }

    /**
     * The reference is weak so a destroyed activity can still be garbage collected, after which
     * get() returns null.
     */
    private var mForegroundActivity: WeakReference<Activity>? = null

    /** The resumed activity, or null once it has paused. */
    val foregroundActivity: Activity?
        get() = mForegroundActivity?.get()

    override fun onActivityResumed(activity: Activity) {
        mForegroundActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check makes a pause arriving after another activity has resumed leave that
        // newer activity recorded.
        if (foregroundActivity === activity) mForegroundActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
