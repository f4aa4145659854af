/*
 * Message envelope like Directive, but each instance gets a fresh random UUID messageId and its
 * creation time in milliseconds.
 */
package com.ximalaya.aiagentconnect.sdk.connection.protocol

import java.util.UUID

open class Event<T: Payload> {

    open var namespace: String? = null
    open var name: String? = null

    var messageId: String = UUID.randomUUID().toString()
    var dialogId: String? = null
    var timestamp: Long = System.currentTimeMillis()

    var payload: T? = null

}
