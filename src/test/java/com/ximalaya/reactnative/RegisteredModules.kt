package com.ximalaya.reactnative

import android.app.Activity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import org.robolectric.RuntimeEnvironment
import rnregistry.BusinessPackageProvider

/**
 * The React instance a host makes from the registered business packages, where JS finds each
 * module by name; resumed on [activity] as the screen's host does when one is given.
 */
fun businessReactContext(activity: Activity? = null): ReactContext {
    val manager = ReactInstanceManager.builder().setApplication(RuntimeEnvironment.getApplication())
        .addPackages(BusinessPackageProvider.getPackages()).build()
    manager.createReactContextInBackground()
    activity?.let { manager.onHostResume(it) }
    return manager.currentReactContext!!
}

/** A JS promise: what the module settles it with ("reject <code>" when rejected). */
class JsPromise {
    var settled: Any? = null
    val promise: Promise = PromiseImpl({ settled = it.firstOrNull() }, { settled = "reject " + (it[0] as ReadableMap).getString("code") })
}
