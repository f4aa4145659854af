/*
 * Message envelope whose overridable namespace and name identify its kind, carrying a typed
 * payload.
 */
package com.ximalaya.aiagentconnect.sdk.connection.protocol

open class Directive<T: Payload> {

    open var namespace: String? = null
    open var name: String? = null

    var messageId: String? = null
    var dialogId: String? = null

    var payload: T? = null

}
