package app.playback

import android.content.Intent

import com.ximalaya.ting.android.car.sdk.utils.getSecondary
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
        // With no context nothing runs, including the notification refresh.
        val context = client.sdkContext ?: return
        val host = context.mediaSessionHost
        // A hook returning true consumes the command. A null hook or false falls through to
        // media-button handling, which also needs an intent or a non-empty queue.
        if (host.options.sessionHook?.onStartCommand(intent, startId, flags) != true
            && (isMediaButton(intent) || isVolkswagenLastMode(intent))
            && (intent != null || host.queue.isNotEmpty())
        ) {
            host.owner.scope.launch(Dispatchers.getSecondary()) {
                host.handleMediaButton(intent)
            }
        }
        // Runs whether or not the button was handled.
        context.notificationHost.refresh(null)
    }
}
