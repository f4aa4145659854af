/*
 * Supplies two ApplicationLifecycle modules that append "name phase" strings to one synchronized
 * list, so a test can read back the order in which BaseApplication calls each hook. The foreground
 * and background hooks each return one task. Its event is added only when BaseApplication runs
 * that task, and the task returns the module's name.
 */
package com.ximalaya.ting.base.app

import android.app.Application
import android.content.Context

/** Two modules listed in the test class path's META-INF/services, recording what BaseApplication asks of them. */
val lifecycleEvents: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf<String>())

/**
 * The name prefixes every event, so the two subclasses' entries stay apart in the shared list.
 */
abstract class RecordingLifecycle(private val name: String) : ApplicationLifecycle {
    override fun onAttachBaseContext(context: Context) {
        lifecycleEvents.add("$name attach")
    }

    override fun onCreate(application: Application) {
        lifecycleEvents.add("$name create")
    }

    override fun initOnForeground(context: Context): List<() -> String> =
        listOf({ lifecycleEvents.add("$name foreground"); name })

    override fun initOnBackground(context: Context): List<() -> String> =
        listOf({ lifecycleEvents.add("$name background"); name })

    override fun onTerminate(application: Application) {
        lifecycleEvents.add("$name terminate")
    }
}

class FirstLifecycle : RecordingLifecycle("first")

class SecondLifecycle : RecordingLifecycle("second")
