package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.builtins.nullable

/**
 * Loads and decodes a previously-cached break point from the [RadioOwner] owner.
 *
 * On each invocation of [invoke], reads the cached position, cached-ids count, and the
 * serialized break point JSON. Deserializes the JSON, stamps in the saved position and
 * cached-ids count, and stores the raw cache values as a [PendingBreakPoint] on the
 * manager. Returns the decoded [BreakPoint], or `null` if decoding fails or no cache
 * data is available.
 *
 * @property owner the manager whose cache fields are read and whose pending-break-point
 *   sink receives the raw cache snapshot.
 */
internal class CachedStateLoader(
    private val owner: RadioOwner,
) {
    operator fun invoke(): BreakPoint? = try {
        val b = owner.breakPointCacheString
        val c = owner.breakPointPosition
        val sc = owner.breakPointSaveTime
        // The raw snapshot is stored before decoding, so it is kept even when decoding throws and
        // null is returned.
        owner.setPendingBreakPoint(PendingBreakPoint(c, sc, b))
        var r = b?.let { XJson.json.decodeFromString(BreakPoint.serializer().nullable, it) }
        // A negative cached position keeps the decoded position; zero or more replaces it.
        if (c >= 0) r = r?.copy(position = c)
        // sc is stamped only when positive and a break point was decoded.
        if (sc > 0 && r != null) {
            r.cachedIds = sc
        }
        r
    } catch (e: Exception) {
        // Any failure, including malformed JSON, yields null.
        null
    }
}
