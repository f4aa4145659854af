/*
 * Hooks a module implements to take part in app startup: lists of background and foreground init
 * tasks, plus attach, create and terminate callbacks.
 */
package com.ximalaya.ting.base.app

import android.app.Application
import android.content.Context

interface ApplicationLifecycle {

    fun initOnBackground(context: Context): List<() -> String>

    fun initOnForeground(context: Context): List<() -> String>

    fun onAttachBaseContext(context: Context)

    fun onCreate(application: Application)

    fun onTerminate(application: Application)
}
