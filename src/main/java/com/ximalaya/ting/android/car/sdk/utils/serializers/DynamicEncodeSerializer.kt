/*
 * Encodes values whose static type is Any by finding, at encode time, a serializer for the value's
 * runtime class in the encoder's serializers module and passing the value to it. Decoding is not
 * supported and always throws.
 */
package com.ximalaya.ting.android.car.sdk.utils.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DynamicEncodeSerializer : KSerializer<Any> {
    override fun deserialize(decoder: Decoder): Any {
        throw SerializationException("'IPayload' cannot be serialized")
    }

    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("xmsdk.IPayload")

    override fun serialize(encoder: Encoder, value: Any) {
        // The lookup uses the runtime Java class, so a class with no generated serializer and no
        // module registration makes this call throw.
        encoder.serializersModule.serializer(value::class.java).serialize(encoder, value)
    }
}
