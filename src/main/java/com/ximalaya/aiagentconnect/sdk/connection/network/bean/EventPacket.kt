/*
 * Bundles an Event of any type argument with an untyped context object.
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

import com.ximalaya.aiagentconnect.sdk.connection.protocol.Event

internal data class EventPacket(
    val event: Event<*>,
    val context: Any
)
