/*
 * Returns the size that AgreementService.sizeOf reports for the new_player_cache folder under the
 * external files directory.
 */
package app.playback

import java.io.File

class CacheSizeJob(
    private val owner: AgreementService
) {
    suspend fun run(): Long {
        val app = owner.sdkContext.context
        return AgreementService.sizeOf(File(app.getExternalFilesDir(""), "new_player_cache"))
    }
}
