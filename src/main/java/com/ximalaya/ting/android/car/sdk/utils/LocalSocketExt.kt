/*
 * Closing and shutdown helpers for local sockets and streams. Each tryClose or tryShutDown
 * swallows failures through runCatching and logs whether or not the call succeeded. Each
 * ensureClose runs a block, discards any Throwable from it, and closes the receiver in finally.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.net.LocalServerSocket
import android.net.LocalSocket
import android.system.Os
import android.system.OsConstants
import java.io.InputStream
import java.io.OutputStream

inline fun LocalServerSocket.ensureClose(block: (it: LocalServerSocket) -> Unit) {
    try {
        // Exceptions from the block never reach the caller, so the caller cannot tell whether the
        // block finished.
        block(this)
    } catch (_: Throwable) {

    } finally {
        this.tryClose()
    }
}

fun LocalServerSocket.tryClose() {
    runCatching { close() }
    XSDKLog.d("LocalSocket", "local server socket closed")
}

fun LocalServerSocket.tryShutDown() {
    // Shuts down reading and writing on the listening descriptor; nothing is attempted when
    // fileDescriptor is null.
    runCatching { fileDescriptor?.run { Os.shutdown(this, OsConstants.SHUT_RDWR) } }
    XSDKLog.d("LocalSocket", "local server socket shut down")
}

inline fun LocalSocket.ensureClose(block: (it: LocalSocket) -> Unit) {
    try {
        block(this)
    } catch (_: Throwable) {

    } finally {
        this.tryClose()
    }
}

fun LocalSocket.tryClose() {
    runCatching { close() }
    XSDKLog.d("LocalSocket", "local socket closed")
}

fun LocalSocket.tryShutDown() {
    // Input and output are shut down in separate runCatching calls, so a failure on one does not
    // stop the other.
    runCatching { shutdownInput() }
    runCatching { shutdownOutput() }
    XSDKLog.d("LocalSocket", "local socket shut down")
}

inline fun InputStream.ensureClose(block: InputStream.() -> Unit) {
    try {
        block(this)
    } catch (_: Throwable) {

    } finally {
        this.tryClose()
    }
}

fun InputStream.tryClose() {
    runCatching { close() }
    XSDKLog.d("InputStream", "closed")
}


inline fun OutputStream.ensureClose(block: OutputStream.() -> Unit) {
    try {
        block(this)
    } catch (_: Throwable) {
    } finally {
        this.tryClose()
    }
}

fun OutputStream.tryClose() {
    runCatching { close() }
    XSDKLog.d("LocalSocket", "output stream closed")
}
