package com.ximalaya.ting.android.car.sdk.ai_extension.obfuscation

import com.google.gson.reflect.TypeToken
import com.ximalaya.aiagentconnect.sdk.connection.protocol.Event
import com.ximalaya.aiagentconnect.sdk.connection.protocol.directive.EmptyPayload

/** Reads the header of a sent event (namespace, name, ids); the payload's fields are skipped. */
class EventTypeToken : TypeToken<Event<EmptyPayload>>()
