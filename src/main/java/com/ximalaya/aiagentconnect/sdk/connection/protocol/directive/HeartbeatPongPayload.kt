/*
 * Payload type with no fields, used by the heartbeat Pong directive.
 */
package com.ximalaya.aiagentconnect.sdk.connection.protocol.directive

import com.ximalaya.aiagentconnect.sdk.connection.protocol.Payload

class HeartbeatPongPayload : Payload
