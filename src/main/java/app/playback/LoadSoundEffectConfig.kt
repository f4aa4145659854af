/*
 * Loads a sound effect config file and applies it to the player, unless the version range in the
 * file excludes a fixed SDK version. When applied, it also records the requested effect id as the
 * controller's target. The file text becomes a SoundEffectEntry under the given name, and the same
 * text is parsed as optional JSON only for the version check. Returns whether the effect was
 * applied.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.File
import kotlinx.serialization.builtins.nullable

internal class LoadSoundEffectConfig(
    private val controller: SoundEffectManager, 
    private val effectName: String?, 
    private val configPath: String?, 
    private val effectId: Int?
){
    suspend fun load(): Boolean {
        // Declarations
        val set: SoundEffectEntry?
        var charSequence: String?
        var isSafe = true

        val player = controller.sdkContext.mediaSessionHost.playerWrapper

        val name = effectName

        // Content
        val filePath = configPath
        // A null or blank path, or a read failure, leaves the content null, which later yields a
        // null entry.
        if (filePath != null && filePath.isNotBlank()) {
            try {
                charSequence = File(filePath).readText()
            } catch (e: Throwable) {
                player.logError("load sound effect config error:${e.stackTraceToString()}")
                charSequence = null
            }
        } else {
            charSequence = null
        }
        
        // Both name and content must be non-blank; otherwise the entry is null, and applying it
        // sets the player's effect to null with gain 1.0.
        if (name != null && name.isNotBlank() && charSequence != null && charSequence.isNotBlank()) {
            set = SoundEffectEntry(name, charSequence)
            
            try {
                // Try parse JSON config
                val parsedConfig = XJson.json.decodeFromString(
                    SoundEffectFileConfig.serializer().nullable,
                    charSequence
                )

                if (parsedConfig != null) {
                    // Safety check based on version logic
                    val maxV = SoundEffectVersion(parsedConfig.maxSdkVersion, true)
                    val minV = SoundEffectVersion(parsedConfig.minSdkVersion, false)
                    val xv = SoundEffectVersion("0.7.4", false)
                    
                    XSDKLog.i("SoundEffectConfig", "check version: $minV-$maxV")
                    
                    // The check passes only when minV <= xv < maxV by SoundEffectVersion's
                    // compareTo. A parse error or a null config leaves isSafe true.
                    if (xv.compareTo(minV) < 0 || xv.compareTo(maxV) >= 0) {
                        isSafe = false
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        } else {
            set = null
        }

        // Execution, skipped when the version check fails
        if (isSafe) {
            player.soundEffectGain = set?.let { entry -> 
                (entry.gain.value as Number).toFloat() 
            } ?: 1.0f
            
            player.applySpeedToPlayer(player.userSpeed)
            // The effect is assigned later, on the player handler's thread, after the gain and
            // speed set here.
            player.playerHandler.post { player.soundEffect = set }
        }

        // If safe, update target logic
        if (isSafe) {
            controller.targetSoundEffect = effectId
            controller.sdkContext.mediaSessionHost.sessionCallback.requestRefresh()
        }
        
        return isSafe
    }
}
