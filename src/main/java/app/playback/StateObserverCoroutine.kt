package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/** A login or logout changes what the current list shows (its album's subscription): the list refreshes it. */
internal class StateObserverCoroutine(private val manager: PlayerListManagerBase) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val account = manager.playerContext.deviceInfo
        merge(account.loginEvents.map { }, account.logoutEvents).collect {
            manager.playList?.onSourceChanged(null)
        }
    }
}
