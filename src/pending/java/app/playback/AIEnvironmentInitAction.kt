package app.playback

import com.ximalaya.ting.android.car.sdk.ai.AIEnvironment
import kotlinx.coroutines.CoroutineScope

class AIEnvironmentInitAction(
    private val environment: AIEnvironment,
    private val request: AiContextSession
) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        // The change notification goes out first. The playlist is then replaced from the request,
        // and the session is refreshed last.
        environment.sdkContext.mediaSessionHost.notificationHost.notifyChange(16)
        environment.sdkContext.mediaSessionHost.playlistManager.setPlayList(request)
        environment.sdkContext.mediaSessionHost.sessionController.refreshSession()
    }
}
