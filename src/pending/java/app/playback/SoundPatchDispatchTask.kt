/*
 * Handles a sound-patch result for one track. It drops the result when the owner's current key no
 * longer matches this request. Otherwise it decodes the track's entry and posts a
 * PatchDispatchRunnable to the owner's io handler. A missing or undecodable entry counts as no
 * patch.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.SoundPatchManager
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSoundPatch
import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import retrofit2.y_2

class SoundPatchDispatchTask(
    private val requestId: String,
    private val owner: SoundPatchManager,
    private val trackId: Long,
    private val response: y_2<JsonObject>
) : Runnable {
    override fun run() {
        // A stale request returns here without calling onPatchResolved.
        if (requestId != owner.currentPatchKey) return
        var patch: SmartApiSoundPatch? = null
        // The entry is looked up by the track id's decimal text, for example 123 → "123".
        val patchElement = response.b?.get(trackId.toString())
        if (patchElement != null) {
            patch = try {
                XJson.json.decodeFromJsonElement(SmartApiSoundPatch.serializer().nullable, patchElement)
            } catch (ignored: Exception) {
                null
            }
        }
        if (patch != null) {
            owner.logDebug("patch:$patch")
            owner.ioHandler.post(
                PatchDispatchRunnable(
                    trackId, patch, owner, requestId
                )
            )
        }
        // Called after posting, with true only when a patch was decoded.
        owner.onPatchResolved(patch != null)
    }
}
