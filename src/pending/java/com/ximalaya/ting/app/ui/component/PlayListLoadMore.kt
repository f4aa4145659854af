/*
 * Loads the next playlist page unless in radio mode. It sets the swipe state to 2, waits one fixed
 * second after the load call, then resets the state to 0.
 */
package com.ximalaya.ting.app.ui.component

import android.util.Log
import androidx.compose.runtime.State
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import kotlinx.coroutines.delay

suspend fun playListLoadMore(
    state: MySwipeRefreshState,
    playerViewModel: PlayerViewModel,
    isRadio: State<Boolean>
) {
    if (isRadio.value) return
    state.setLoadState(2)
    Log.i("PlayerLandPlayList", "onLoadMore")
    playerViewModel.playListModel.loadNextPage()
    delay(1000)
    state.setLoadState(0)
}
