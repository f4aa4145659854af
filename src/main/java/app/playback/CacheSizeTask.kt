/*
 * Returns the total size of the new_player_cache folder under the app's external files directory,
 * as measured by AgreementService.directorySize.
 */
package app.playback

import java.io.File

internal class CacheSizeTask(private val sizer: AgreementService) {
    suspend fun run(): Long {
        return AgreementService.directorySize(File(sizer.sdkContext.context.getExternalFilesDir(""), "new_player_cache"))
    }
}
