/*
 * Reads the XMSDK_RANDOM_AUDIO_FOCUS_ID flag from the locator's bundle, false when bundle or key
 * is missing.
 */
package app.playback

class RandomAudioFocusFlag(private val config: ServiceLocator) : () -> Boolean {
  override fun invoke(): Boolean {
    return ServiceLocator.getBundle(config)?.getBoolean("XMSDK_RANDOM_AUDIO_FOCUS_ID") ?: false
  }
}
