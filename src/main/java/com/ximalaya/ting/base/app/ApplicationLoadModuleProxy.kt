/*
 * Passes each ApplicationLifecycle call on to every implementation found by
 * java.util.ServiceLoader, so the app can drive all modules through one object. The init methods
 * join the task lists of all modules into one list, in the order the modules are found. The other
 * callbacks are forwarded in that same order.
 */
package com.ximalaya.ting.base.app

import android.app.Application
import android.content.Context
import java.util.ServiceLoader

/**
 *  多模块分发ApplicationLifecycle
 */
class ApplicationLoadModuleProxy: ApplicationLifecycle {

    /**
     * ServiceLoader finds providers lazily on first iteration and caches them, so every later loop
     * uses the same module instances.
     */
    private val mApplicationLoader = ServiceLoader.load(ApplicationLifecycle::class.java)

    override fun initOnBackground(context: Context): List<() -> String> {
        val initList = mutableListOf<() -> String>()
        for (inside in mApplicationLoader) {
            initList.addAll(inside.initOnBackground(context))
        }
        return initList
    }

    override fun initOnForeground(context: Context): List<() -> String> {
        val initList = mutableListOf<() -> String>()
        for (inside in mApplicationLoader) {
            initList.addAll(inside.initOnForeground(context))
        }
        return initList
    }

    override fun onAttachBaseContext(context: Context) {
        for (inside in mApplicationLoader) {
            inside.onAttachBaseContext(context)
        }
    }

    override fun onCreate(application: Application) {
        for (inside in mApplicationLoader) {
            inside.onCreate(application)
        }
    }

    override fun onTerminate(application: Application) {
        for (inside in mApplicationLoader) {
            inside.onTerminate(application)
        }
    }
}
