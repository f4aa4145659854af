/*
 * Defines the callbacks a connection user receives: connected, canceled and error events, its
 * dialog id, a flag for preemptive connection, and incoming directives and binary messages, whose
 * handlers may throw FileNotFoundException.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.connection

import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Directive
import java.io.FileNotFoundException

interface ConnectionAcquirer {
    fun onConnected()
    fun onCanceled()
    fun onConnectionError()
    val isPreemptiveConnection: Boolean
    val dialogId: String
    @Throws(FileNotFoundException::class)
    fun onDirective(directive: Directive)
    @Throws(FileNotFoundException::class)
    fun onBinaryMessage(message: ByteArray)
}
