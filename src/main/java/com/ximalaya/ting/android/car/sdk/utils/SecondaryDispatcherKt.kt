/*
 * Runs work on the shared secondary looper thread. ensureThread runs the block inline when called
 * on the handler's looper and posts it otherwise, and Dispatchers.secondary exposes the same
 * thread to coroutines.
 */
@file:JvmName("SecondaryDispatcherKt")

package com.ximalaya.ting.android.car.sdk.utils

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

fun ensureSecondaryThread(block: () -> Unit) {
    ensureThread(SecondaryDispatcher.handler, block)
}

// Runs the block directly when already on the handler's thread, otherwise posts it
fun ensureThread(handler: Handler, block: () -> Unit) {
    if (Looper.myLooper() == handler.looper) {
        block()
    } else {
        handler.post {
            block()
        }
    }
}

/**
 * Builds a new dispatcher wrapper on every access, all backed by the same handler.
 */
val Dispatchers.secondary: HandlerDispatcher
    get() = SecondaryDispatcher.handler.asCoroutineDispatcher()
