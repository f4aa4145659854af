package app.playback

import kotlinx.coroutines.CoroutineScope

/**
 * Tells a login listener that there is no login info to log in with (100002, as the subscribe
 * calls report it).
 */
class LoginMissingNotifier(private val listener: LoginListener) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.onError(100002, "登录信息为空")
    }
}
