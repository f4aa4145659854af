/*
 * Routes React Native requests to native pages and dialogs, and reports each outcome through an
 * RNRouterCallback with the string "true" on success or "false" on failure. goPage checks its
 * arguments, moves itself onto the main thread and hands the uri string to the depend function's
 * router. startDialog takes the current activity from the activity stack, loads the named class by
 * reflection, builds it with its no-arg constructor and calls show with the activity's fragment
 * manager and the given tag.
 */
package com.ximalaya.ting.reactnative

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.ActivityUtil
import java.lang.reflect.Method

/**
 * Desc: 给 RN 提供了页面路由功能
 * */
object RNRouter {

    private const val SCHEME = "iting"
    private const val SCHEME_HOST_BUNDLE = "rncomponent"
    private const val SCHEME_HOST_MAIN_APP = "open"
    private const val SCHEME_HOST_NATIVE = "rnopen"

    private const val TAG = "RNRouter"

    /**
     * These are passed as the first argument to onSuccess and onFail, so the result arrives as a
     * string and not as a boolean.
     */
    private val PROMISE_RESULT_SUCCESS = "true"
    private val PROMISE_RESULT_FAIL = "false"

    // Fallback when the dialog class cannot be loaded by name; no classes are registered.
    private fun findClass(dialogClass: String): Class<*>? {
        return null
    }

    /**
     * The activity is checked first, so when both arguments are null only "cur activity is null"
     * is reported, and no thread switch happens.
     */
    fun goPage(pageUri: Uri?, activity: Activity?, callback: RNRouterCallback) {
        activity ?: run {
            callback.onFail(PROMISE_RESULT_FAIL, "cur activity is null")
            return@goPage
        }
        pageUri ?: run {
            callback.onFail(PROMISE_RESULT_FAIL, "pageUri is null")
            return@goPage
        }

        // Off the main thread, the same call is posted to the activity's UI thread and this call
        // returns, so the callback fires once, from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread {
                goPage(pageUri, activity, callback)
            }
            return
        }

        // A handled uri reports success. Without a depend function, or when it does not handle
        // the uri, the failure is reported.
        if (Depend.getDependFunction()?.handleRouter(pageUri.toString()) == true) {
            callback.onSuccess(PROMISE_RESULT_SUCCESS)
        } else {
            callback.onFail(PROMISE_RESULT_FAIL, "uri not handled")
        }
    }

    // dialogClass: fully qualified name of a class with a no-arg constructor and show(FragmentManager, String)
    fun startDialog(dialogClass: String, tag: String, callback: RNRouterCallback? = null) {
        // The cast yields null when the top activity is not a FragmentActivity; in that case, or
        // when the activity is unavailable, nothing is shown and the callback is never called.
        val activity = ActivityStackManager.getInstance().currentActivity as? FragmentActivity
        if (ActivityUtil.isActivityAvailable(activity) && activity != null) {
            val fragmentManager = activity?.supportFragmentManager
            fragmentManager ?: return

            try {
                // For an unknown name, Class.forName throws and findClass is used instead, which
                // returns null and leads to the "dialogClass is null" failure below.
                val clazz = try {
                    Class.forName(dialogClass)
                } catch (e: ClassNotFoundException) {
                    findClass(dialogClass)
                }
                if (clazz == null) {
                    Log.e(TAG, "startDialog error: $dialogClass")
                    callback?.onFail(PROMISE_RESULT_FAIL, "dialogClass is null")
                    return
                }
                // A missing no-arg constructor, a missing public show(FragmentManager, String), or
                // an exception thrown inside show all land in the outer catch and are reported
                // through onFail(Throwable).
                val parser = clazz.getDeclaredConstructor().newInstance()
                val method: Method = clazz.getMethod(
                    "show",
                    FragmentManager::class.java,
                    String::class.java
                )
                method.invoke(parser, fragmentManager, tag)
                Log.e(TAG, "startDialog finished: $dialogClass")
                callback?.onSuccess(PROMISE_RESULT_SUCCESS)
            } catch (t: Throwable) {
                Log.e(TAG, "startDialog error", t)
                callback?.onFail(t)
            }
        }
    }
}
