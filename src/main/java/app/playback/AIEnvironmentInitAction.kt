package app.playback

import com.ximalaya.ting.android.car.sdk.ai.AIEnvironment
import kotlinx.coroutines.CoroutineScope

internal class AIEnvironmentInitAction(
    private val environment: AIEnvironment,
    private val request: AiContextSession
) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        // The error-stop flag (16) is cleared first. The playlist is then replaced from the
        // request, and the session is refreshed last.
        environment.sdkContext.mediaSessionHost.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
        environment.sdkContext.mediaSessionHost.playerListManager.setPlayList(request)
        environment.sdkContext.mediaSessionHost.sessionCallback.requestRefreshForced()
    }
}
