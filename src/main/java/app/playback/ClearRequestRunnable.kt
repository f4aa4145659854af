/*
 * Runs a deferred clean-up for one sound patch request. It stops the play state and sends a trace
 * event only when that request is still the current patch.
 */
package app.playback

import app.trace.TraceManager2
import com.ximalaya.ting.android.car.sdk.obfuscation.SoundPatchManager

class ClearRequestRunnable(
    private val curRequestId: String,
    private val absPlace: SoundPatchManager,
    private val trackId: Long
) : Runnable {

    override fun run() {
        // If a newer request has replaced the current patch key, this is stale and nothing
        // happens.
        if (curRequestId == absPlace.currentPatchKey) {
            absPlace.reportPlayState(false)
            TraceManager2.EventBuilder().run {
                metaId = 54961
                serviceId = "others"
                putProperty("trackId", trackId.toString())
                send()
            }
        }
    }
}
