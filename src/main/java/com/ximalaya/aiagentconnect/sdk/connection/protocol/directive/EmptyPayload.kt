/*
 * Payload with no fields, for messages that carry no content.
 */
package com.ximalaya.aiagentconnect.sdk.connection.protocol.directive

import com.ximalaya.aiagentconnect.sdk.connection.protocol.Payload

class EmptyPayload : Payload
