/*
 * Payload type with no fields, used by the heartbeat Ping event.
 */
package com.ximalaya.aiagentconnect.sdk.connection.protocol.event.system

import com.ximalaya.aiagentconnect.sdk.connection.protocol.Payload

class HeartbeatPingPayload : Payload
