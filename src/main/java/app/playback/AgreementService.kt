package app.playback

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The player's disk cache (new_player_cache under the external files dir, see XSDKExoPlayerFactory):
 * its size for CacheSizeRequest and its removal for DeleteTaskRunner (the DELETE_CACHE command).
 */
class AgreementService(val sdkContext: SdkContext) {

    private val cacheDir: File
        get() = File(sdkContext.context.getExternalFilesDir(""), "new_player_cache")

    suspend fun calculateCacheSize(): Long = withContext(Dispatchers.IO) { CacheSizeTask(this@AgreementService).run() }

    /** Deletes the cached files and returns how many were deleted (DeleteTaskRunner's count). */
    suspend fun delete(): Long = withContext(Dispatchers.IO) {
        cacheDir.walkBottomUp().filter { it.isFile && it.delete() }.count().toLong()
    }

    companion object {
        /** Bytes of every file under dir; 0 when it does not exist. */
        fun directorySize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}
