package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost

import kotlinx.coroutines.CoroutineScope

class PlaybackSessionTickLambda(private val session: PlayerHost) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // The scope is unused; the wrapper's once-a-second ticker runs for the session.
            session.playerWrapper.runSecondTicker()
        }
    }
