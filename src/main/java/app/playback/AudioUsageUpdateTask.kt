/*
 * Chooses the audio usage and content type for the player and hands them to
 * ApplyAudioAttributesTask on the SDK scope. Each branch launches a coroutine and returns without
 * waiting, so the attributes may be applied after run() has finished. If one explicit value is
 * missing and no default usage is set, nothing is applied.
 */
package app.playback

import android.media.AudioAttributes
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AudioUsageUpdateTask(
    private val audioUsage: Int?,
    private val contentType: Int?,
    private val bridge: PlayerHost
) {
    suspend fun run() {
        // An explicit usage needs both values. Otherwise the default usage, if set, is applied
        // with music content type.
        if (audioUsage != null && contentType != null) {
            val wrapper = bridge.playerWrapper
            val usage = audioUsage
            val content = contentType
            wrapper.sdkContext.scope.launch(Dispatchers.secondary.immediate) {
                ApplyAudioAttributesTask(wrapper, usage, content).run()
            }
        } else bridge.defaultUsage.value?.let { defaultUsage ->
            XSDKLog.i("SDKPlayerBridge", "set AudioTrack default usage:$defaultUsage")
            // Reached only with a non-null default usage; the content type is always music here.
            val wrapper = bridge.playerWrapper
            wrapper.sdkContext.scope.launch(Dispatchers.secondary.immediate) {
                ApplyAudioAttributesTask(
                    wrapper,
                    defaultUsage,
                    AudioAttributes.CONTENT_TYPE_MUSIC
                ).run()
            }
        }
    }
}
