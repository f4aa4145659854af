/*
 * Sends the upload_history_success session event with an empty bundle through the media session's
 * hook wrapper.
 */
package app.playback

import androidx.core.os.bundleOf

internal class UploadHistoryEventTask(private val owner: RecordHistoryManager) {
    suspend fun run() {
        val context = owner.sdkContext.mediaSessionHost.sessionCallback.sessionHookWrapper
        context.sendSessionEvent("upload_history_success", bundleOf())
    }
}
