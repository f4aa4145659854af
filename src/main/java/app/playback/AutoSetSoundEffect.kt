/*
 * Logs the effect id and asks the controller to apply it with the flag set to true; any exception
 * is swallowed, so callers never see a failure.
 */
package app.playback

internal class AutoSetSoundEffect(
    private val controller: SoundEffectManager, 
    private val effectId: Int?
) {
    suspend fun autoSet() {
        SoundEffectManager.log("auto set sound effect:$effectId")
        try {
            controller.applyEffect(effectId, true)
        } catch (ignored: Exception) {
            // Failures are ignored
        }
    }
}
