package ai.connection

/** A server message read loosely: its event's header fields (namespace, name, ...). */
class ResponseDto(val event: Event? = null) {
    class Event(val header: Map<String, String>? = null)
}
