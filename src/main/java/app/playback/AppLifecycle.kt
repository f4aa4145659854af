package app.playback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.ThreadPoolExecutor

/**
 * The pubsub client's once-per-process setup (LoginCoroutine's first login): the IM worker pool and
 * the activities alive in the application the callbacks are registered on.
 */
object AppLifecycle {
    var initialized = false
    var executor: ThreadPoolExecutor? = null
    var application: Application? = null
    val callbacks = ActivityCallbacks()

    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        val activities = mutableListOf<Activity>()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
