package app.playback

import com.ximalaya.ting.android.car.sdk.utils.serializers.DynamicEncodeSerializer
import kotlinx.serialization.Serializable

/**
 * A play record RecordHistoryManager keeps across restarts: the record's registered type name and
 * the record itself (encoded by its runtime class through DynamicEncodeSerializer, decoded by type on restore).
 */
@Serializable
data class SaveRecord(val type: String? = null, @Serializable(with = DynamicEncodeSerializer::class) val record: Any? = null)
