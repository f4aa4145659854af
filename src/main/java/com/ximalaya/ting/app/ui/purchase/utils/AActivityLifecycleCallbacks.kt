/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty default body, so implementers
 * such as PurchaseDialogManager override only the callbacks they need.
 */
package com.ximalaya.ting.app.ui.purchase.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 用于类 Activity 回调，不必实现全部方法
 */
interface AActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
