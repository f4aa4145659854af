/*
 * Forwards the application's activity lifecycle callbacks to shared helpers. Creation adds the
 * activity to ActivityStackManager and destruction removes it. Resume records the activity as the
 * current resumed one. Start and stop are passed on to ForegroundBackgroundHelper, so that helper
 * depends on these two calls arriving in pairs. Every callback also logs the activity's simple
 * class name at error level under one tag.
 */
package com.ximalaya.ting.base.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.ForegroundBackgroundHelper
import com.ximalaya.ting.base.utils.log.XMLog
import java.lang.ref.WeakReference

class ActivityLifecycleCallbacksImpl : Application.ActivityLifecycleCallbacks {
    private val TAG = "ActivityLifecycle"

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStackManager.getInstance().addActivityToStack(activity)
        XMLog.e(TAG, "${activity.javaClass.simpleName} --> onActivityCreated")
    }

    override fun onActivityStarted(activity: Activity) {
        XMLog.e(TAG, "${activity.javaClass.simpleName} --> onActivityStarted")
        ForegroundBackgroundHelper.onActivityStarted()
    }

    override fun onActivityResumed(activity: Activity) {
        // A WeakReference means this stored entry alone does not keep a finished activity from
        // being garbage collected.
        ActivityStackManager.getInstance().setCurrentResumedActivity(WeakReference(activity))
        XMLog.e(TAG, "${activity.javaClass.simpleName} --> onActivityResumed")
    }

    override fun onActivityPaused(activity: Activity) {
        XMLog.e(TAG, "${activity.javaClass.simpleName} --> onActivityPaused")
    }

    override fun onActivityStopped(activity: Activity) {
        XMLog.e(TAG, "${activity.javaClass.simpleName} --> onActivityStopped")
        ForegroundBackgroundHelper.onActivityStopped()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        XMLog.e(TAG, "${activity.javaClass.simpleName} --> onActivitySaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removing on destroy keeps the stack in step with the activities that are still alive.
        ActivityStackManager.getInstance().popActivityToStack(activity)
        XMLog.e(TAG, "${activity.javaClass.simpleName} --> onActivityDestroyed")
    }
}
