/*
 * Defines the serializable event envelope that pairs an IPayload with IDs and a timestamp. Each
 * new Event gets fresh random UUIDs and the current time unless callers pass their own. The
 * namespace and name properties are copied from the payload when the object is built. The payload
 * goes through a custom serializer that picks the concrete class's serializer at runtime. Decoding
 * always throws, so events can only be encoded.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto

import com.ximalaya.ting.android.car.sdk.ai_extension.dto.events.IPayload
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

@Serializable
data class Event(
    val dialogId: String? = UUID.randomUUID().toString(),
    val messageId: String? = UUID.randomUUID().toString(),
    val conversationId: String? = null,
    val timestamp: Long? = System.currentTimeMillis(),
    @Serializable(with = IPayloadSerializer::class)
    val payload: IPayload? = null
) {
    // Serialized, but derived from the payload and not part of equals/hashCode/copy
    val namespace: String = payload?.namespace ?: ""
    /**
     * With a null payload, both namespace and name become empty strings; copy() reruns these
     * initializers from the new payload.
     */
    val name: String = payload?.name ?: ""

    class IPayloadSerializer : KSerializer<IPayload?> {

        override val descriptor: SerialDescriptor
            get() = buildClassSerialDescriptor("xmsdk.IPayload")

        override fun serialize(encoder: Encoder, value: IPayload?) {
            if (value == null) {
                encoder.encodeNull()
            } else {
                // Delegate to the serializer of the concrete payload class
                encoder.serializersModule.serializer(value.javaClass)
                    .serialize(encoder, value)
            }
        }

        override fun deserialize(decoder: Decoder): IPayload? {
            // Any attempt to decode an Event with a payload field fails here.
            throw SerializationException("'IPayload' cannot be serialized")
        }
    }
}
