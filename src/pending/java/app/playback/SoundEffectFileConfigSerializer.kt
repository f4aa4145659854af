/*
 * Reads and writes SoundEffectFileConfig as a structure of two nullable strings, min_sdk_version
 * and max_sdk_version. Deserialization notes in a bitmask which fields it read and passes that
 * mask to the constructor together with the values. Serialization writes a field only when it is
 * non-null or the format asks for defaults. The file-level suppressions give access to the
 * library's internal serializer types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.playback

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

// Serializer in the shape the serialization plugin generates; both fields are optional.
object SoundEffectFileConfigSerializer : GeneratedSerializer<SoundEffectFileConfig> {
    /**
     * Element indices 0 and 1 set here are the ones deserialize and serialize use, and the count 2
     * must match the addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.ximalaya.ting.android.car.sdk.player.sound_effect.SoundEffectConfig.SoundEffectFileConfig", this, 2).apply {
        addElement("min_sdk_version", true)
        addElement("max_sdk_version", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer.nullable, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): SoundEffectFileConfig {
        val dec = decoder.beginStructure(descriptor)
        var index: Int
        // Bit 1 marks min_sdk_version read and bit 2 max_sdk_version; input holding only
        // max_sdk_version leaves bitMask 2.
        var bitMask = 0
        var minSdkVersion: String? = null
        var maxSdkVersion: String? = null
        // In sequential mode, which the decoder chooses, both elements are read in order without
        // indices, so both bits are set.
        if (dec.decodeSequentially()) {
            minSdkVersion = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, minSdkVersion)
            bitMask = bitMask or 1
            maxSdkVersion = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, maxSdkVersion)
            bitMask = bitMask or 2
        } else {
            loopBack@ while (true) {
                // -1 is the decoder's end-of-structure signal; any index other than 0 or 1 throws.
                index = dec.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loopBack
                    0 -> {
                        minSdkVersion = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, minSdkVersion)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        maxSdkVersion = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, maxSdkVersion)
                        bitMask = bitMask or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        return SoundEffectFileConfig(bitMask, minSdkVersion, maxSdkVersion)
    }

    override fun serialize(encoder: Encoder, value: SoundEffectFileConfig) {
        val output = encoder.beginStructure(descriptor)
        // Whether defaults are encoded depends on the format's settings; when they are not, a null
        // minSdkVersion is left out rather than written as null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.minSdkVersion != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.minSdkVersion)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.maxSdkVersion != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.maxSdkVersion)
        }
        output.endStructure(descriptor)
    }
}
