/*
 * Returns the size, as directorySize computes it, of the sound_patch folder in the app cache
 * directory.
 */
package app.playback

import java.io.File

class SoundPatchCacheSize(private val cacheUtil: CacheUtil) : () -> Long {
  override fun invoke(): Long {
    return with(cacheUtil) {
      directorySize(File(appHolder.appContext.cacheDir, "sound_patch"))
    }
  }
}
