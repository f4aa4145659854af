/*
 * Returns the total size of the sound_patch folder inside the app's cache directory, computed by
 * the repository's directorySize helper.
 */
package app.playback

import java.io.File

class CacheSizeCalculator(private val repository: SoundPatchRepository) {
    
    /**
     * 计算缓存空间大小
     */
    suspend fun calculate(): Long {
        val cacheDir = File(repository.contextHolder.context.cacheDir, "sound_patch")
        return SoundPatchRepository.directorySize(cacheDir)
    }
}
