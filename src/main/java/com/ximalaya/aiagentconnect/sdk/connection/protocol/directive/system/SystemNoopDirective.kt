/*
 * Directive preset to namespace System and name Noop, carrying the field-less EmptyPayload type.
 */
package com.ximalaya.aiagentconnect.sdk.connection.protocol.directive.system

import com.ximalaya.aiagentconnect.sdk.connection.protocol.Directive
import com.ximalaya.aiagentconnect.sdk.connection.protocol.directive.EmptyPayload

class SystemNoopDirective : Directive<EmptyPayload>() {

    init {
        namespace = "System"
        name = "Noop"
    }
}
