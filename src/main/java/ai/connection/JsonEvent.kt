package ai.connection

import com.google.gson.JsonElement

/** The envelope an event is sent in: {"event": {...}}. */
class JsonEvent(val event: JsonElement)
