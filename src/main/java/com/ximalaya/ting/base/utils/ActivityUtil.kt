/*
 * Checks that an Activity is non-null and neither finishing nor destroyed.
 */
package com.ximalaya.ting.base.utils

import android.app.Activity

object ActivityUtil {

    fun isActivityAvailable(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

}
