/*
 * Opens a router path or an Intent through TheRouter, after the caller's block has configured the
 * Navigator. Each navigate variant first asks the package manager for the launch intent of one
 * fixed package. If that package is installed, the routed intent is built but not started. It is
 * instead packed as the "key_open_app_intent" extra into that package's launch intent, which is
 * started in a new task. Otherwise the Navigator starts the route itself. The variants differ only
 * in where the Context comes from: the receiver, a Fragment's context, or the application context
 * plus the current activity from ActivityStackManager.
 */
package com.ximalaya.ting.common.utils.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.therouter.TheRouter
import com.therouter.getApplicationContext
import com.therouter.router.Navigator
import com.ximalaya.ting.base.utils.ActivityStackManager

/**
 * 打开一个地址
 */
fun Context.navigate(path: String,
                     block: Navigator.() -> Unit = {}) {
    val nav = TheRouter.build(path)
    // The block runs before either branch, so any extras or flags it sets reach both the wrapped
    // intent and a direct navigation.
    block.invoke(nav)

    val carlauncherIntent = packageManager.getLaunchIntentForPackage("com.jxev.carlauncher")
    if (carlauncherIntent != null) {
        carlauncherIntent.putExtra("key_open_app_intent", nav.createIntent(this@navigate))
        // NEW_TASK lets the launch succeed even when this Context is not an Activity.
        carlauncherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(carlauncherIntent)
    } else {
        nav.navigation(this@navigate)
    }
}

/**
 * 打开一个地址，且关闭当前界面
 */
fun Activity.navigateWithFinish(path: String,
                                block: Navigator.() -> Unit = {}) {
    navigate(path,block)
    // finish is called right after the start request in both branches, so the current screen
    // closes whichever route was taken.
    finish()
}

/**
 * 启动一个Activity
 */
fun Context.startActivity(clz: Class<*>?, bundle: Bundle?) {
    val intent = Intent(this, clz)
    if (bundle != null) intent.putExtras(bundle)
    startActivity(intent)
}

fun Context.navigate(intent: Intent,
                     block: Navigator.() -> Unit = {}) {
    // Same flow as the path variant, but the route comes from an existing Intent.
    val nav = TheRouter.build(intent)
    block.invoke(nav)

    val carlauncherIntent = packageManager.getLaunchIntentForPackage("com.jxev.carlauncher")
    if (carlauncherIntent != null) {
        carlauncherIntent.putExtra("key_open_app_intent", nav.createIntent(this@navigate))
        carlauncherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(carlauncherIntent)
    } else {
        nav.navigation(this@navigate)
    }
}

/**
 * The reified type argument supplies the target class, as in startActivity<SomeActivity> {
 * putExtra(k, v) }. The block fills the intent before it is started.
 */
inline fun <reified T> Context.startActivity(block: (Intent.() -> Unit)) {
    val intent = Intent(this, T::class.java)
    block.invoke(intent)
    startActivity(intent)
}

fun Fragment.navigate(path: String,
                      block: Navigator.() -> Unit = {}) {
    val nav = TheRouter.build(path)
    block.invoke(nav)

    // A detached fragment has a null context, so no launch intent is found and the else branch
    // runs.
    val carlauncherIntent = context?.packageManager?.getLaunchIntentForPackage("com.jxev.carlauncher")
    if (carlauncherIntent != null) {
        carlauncherIntent.putExtra("key_open_app_intent", nav.createIntent(context))
        carlauncherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(carlauncherIntent)
    } else {
        nav.navigation(context)
    }
}

fun Any.navigate(path: String,
                 block: Navigator.() -> Unit = {}) {
    val nav = TheRouter.build(path)
    block.invoke(nav)

    // There is no usable receiver Context here, so the application context is used for both the
    // lookup and the start.
    val carlauncherIntent = getApplicationContext()?.packageManager?.getLaunchIntentForPackage("com.jxev.carlauncher")
    if (carlauncherIntent != null) {
        carlauncherIntent.putExtra("key_open_app_intent", nav.createIntent(getApplicationContext()))
        carlauncherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getApplicationContext()?.startActivity(carlauncherIntent)
    } else {
        // Without the launch intent, the route starts from whichever activity ActivityStackManager
        // reports as current.
        nav.navigation(ActivityStackManager.instance.currentActivity)
    }
}

fun Any.navigate(intent: Intent,
                 block: Navigator.() -> Unit = {}) {
    val nav = TheRouter.build(intent)
    block.invoke(nav)

    val carlauncherIntent = getApplicationContext()?.packageManager?.getLaunchIntentForPackage("com.jxev.carlauncher")
    if (carlauncherIntent != null) {
        carlauncherIntent.putExtra("key_open_app_intent", nav.createIntent(getApplicationContext()))
        carlauncherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getApplicationContext()?.startActivity(carlauncherIntent)
    } else {
        nav.navigation(ActivityStackManager.instance.currentActivity)
    }
}
