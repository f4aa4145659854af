package app.playback

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A play record RecordHistoryManager keeps across restarts: the record's registered type name and
 * the record itself (encoded through XJson's contextual serializer, decoded by type on restore).
 */
@Serializable
data class SaveRecord(val type: String? = null, @Contextual val record: Any? = null)
