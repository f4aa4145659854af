package com.ximalaya.ting.android.car.sdk.request.bean

import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.builtins.nullable

/**
 * Decodes the album's raw extra info JSON; yields null when it is blank or cannot be parsed.
 */
internal fun SmartApiAlbum.parseExtraInfo(): SmartApiAlbum.ExtraInfo? {
    val rawExtraInfo = extraInfo
    var info: SmartApiAlbum.ExtraInfo? = null
    if (rawExtraInfo != null && rawExtraInfo.isNotBlank()) {
        try {
            info = extraInfo?.let {
                // The nullable serializer maps a literal JSON null to null; malformed text throws
                // and is swallowed, leaving null.
                XJson.json.decodeFromString(SmartApiAlbum.ExtraInfo.serializer().nullable, it)
            }
        } catch (e: Exception) {
        }
    }
    return info
}
