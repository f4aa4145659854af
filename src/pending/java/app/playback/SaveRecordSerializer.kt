/*
 * Serializer for SaveRecord with two optional, nullable elements: type as a string and record
 * using SaveRecord's element serializer at index 1. Decoding accepts both sequential and
 * index-driven input and passes a bit mask of the elements it read to SaveRecord's constructor.
 * Encoding writes an element only when it is non-null or when the format asks for defaults to be
 * encoded.
 */
package app.playback

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SaveRecordSerializer : GeneratedSerializer<SaveRecord> {
    /**
     * The serial name and the element names make up the encoded form; renaming them changes the
     * keys that formats such as JSON write and expect.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.ximalaya.ting.android.car.sdk.player.history.BaseHistoryManager.SaveRecord", this, 2).apply {
            // true marks the element optional, so input may leave it out and its bit stays unset
            // in the mask.
            addElement("type", true)
            addElement("record", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match element indices 0 and 1, and both are nullable so null values
        // round-trip.
        return arrayOf(
            String.serializer().nullable,
            SaveRecord.elementSerializers[1].nullable
        )
    }

    override fun deserialize(decoder: Decoder): SaveRecord {
        val c = decoder.beginStructure(descriptor)
        val serializerArr = SaveRecord.elementSerializers
        var typeValue: String? = null
        var record: Any? = null
        // Bit mask of the elements that were decoded
        var seen: Int
        // Sequential decoding delivers every element in index order, so both are read and the mask
        // is 3, meaning bits 1 and 2 are both set.
        if (c.decodeSequentially()) {
            typeValue = c.decodeNullableSerializableElement(descriptor, 0, String.serializer(), typeValue)
            record = c.decodeNullableSerializableElement(descriptor, 1, serializerArr[1], record)
            seen = 3
        } else {
            seen = 0
            var shouldContinue = true
            while (shouldContinue) {
                // Elements may come in any order or be missing. For example, input with only
                // record gives seen = 2, and type stays null. An index of -1 (DECODE_DONE) ends
                // the loop, and any other unexpected index throws UnknownFieldException.
                val index = c.decodeElementIndex(descriptor)
                when (index) {
                    0 -> {
                        typeValue = c.decodeNullableSerializableElement(descriptor, 0, String.serializer(), typeValue)
                        seen = seen or 1
                    }
                    1 -> {
                        record = c.decodeNullableSerializableElement(descriptor, 1, serializerArr[1], record)
                        seen = seen or 2
                    }
                    -1 -> shouldContinue = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure is called only after the last element has been read, so the decoder can
        // close the structure.
        c.endStructure(descriptor)
        return SaveRecord(seen, typeValue, record)
    }

    override fun serialize(encoder: Encoder, value: SaveRecord) {
        val output = encoder.beginStructure(descriptor)
        val serializerArr = SaveRecord.elementSerializers
        // A null type is skipped unless the format encodes defaults; for example, with default
        // encoding off, a record whose type is null writes nothing for index 0.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.type != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.type)
        }
        // Same rule for record: it is written when non-null or when the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.record != null) {
            output.encodeNullableSerializableElement(descriptor, 1, serializerArr[1], value.record)
        }
        output.endStructure(descriptor)
    }
}
