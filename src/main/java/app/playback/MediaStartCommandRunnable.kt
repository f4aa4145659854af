/*
 * Handles a service start command. Unless the session hook reports that it handled the intent, a
 * media-button or last-mode intent goes to the session callback's media-button handler. The
 * notification is then refreshed whenever an SDK context exists.
 */
package app.playback

import android.content.Intent

import com.ximalaya.ting.android.car.sdk.utils.secondary
import com.ximalaya.ting.android.car.sdk.utils.isMediaButton
import com.ximalaya.ting.android.car.sdk.utils.isVolkswagenLastMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaStartCommandRunnable(
    private val client: MediaSessionController,
    private val intent: Intent?,
    private val startId: Int,
    private val flags: Int
): Runnable{
    override fun run() {
        // Without an SDK context nothing runs, not even the notification refresh.
        val context = client.sdkContext ?: return
        val host = context.mediaSessionHost
        // A null hook and a false return both let the fallback run. A null intent passes only when
        // the current playlist has at least one item.
        if (host.sessionCallback.getSessionHook()?.onStartCommand(intent, startId, flags) != true
            && (intent.isMediaButton() || intent.isVolkswagenLastMode())
            && (intent != null || host.playerListManager.playList?.items?.isNotEmpty() == true)
        ) {
            // The handler runs in a coroutine on the secondary dispatcher, so the notification
            // update below does not wait for it.
            host.sdkContext.scope.launch(Dispatchers.secondary) {
                host.sessionCallback.onMediaButtonEvent(intent)
            }
        }
        context.notificationHost.updateNotification(null)
    }
}
