/*
 * Applies the current AI context to the owner session and notifies the host's playlist listener.
 */
package app.playback

import java.util.concurrent.CancellationException

class AiContextLoadTask(private val owner: AiContextSession) {
    suspend fun run() {
        try {
            // When no context is available, the task returns without notifying anyone.
            val context = owner.aiContextProvider.currentAiContext() ?: return
            val id = owner.playable.id
            owner.applyAiContext(context, id)
            (owner.host as PlaylistChangeListener).onPlayListChanged(owner)
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            owner.onLoadError(th.stackTraceToString())
        }
    }
}
