package app.playback

import com.squareup.wire.ProtoAdapter

/**
 * The wire adapters of the pubsub messages, by message type name (the message's class name).
 */
object ProtoAdapterRegistry {
    val adapters = HashMap<String, ProtoAdapter<*>>()

    fun register(type: Class<*>, adapter: ProtoAdapter<*>) {
        adapters[type.name] = adapter
    }
}
