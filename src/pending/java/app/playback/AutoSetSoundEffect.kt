package app.playback

class AutoSetSoundEffect(
    private val controller: SoundEffectController, 
    private val effectId: Int?
) {
    suspend fun autoSet() {
        SoundEffectController.log("auto set sound effect:$effectId")
        try {
            // The second argument is always true, and any Exception from applying the effect is
            // swallowed here.
            controller.applyEffect(effectId, true)
        } catch (ignored: Exception) {
            // Failures are ignored
        }
    }
}
