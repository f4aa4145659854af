package com.ximalaya.ting.app.ui.component

import android.util.Log

import androidx.compose.runtime.State

import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel

import kotlinx.coroutines.delay

// Pull-to-refresh loads the previous page of the play list (not for radio) and keeps the indicator for a second.
internal suspend fun refreshPreviousPage(
    state: MySwipeRefreshState,
    playerViewModel: PlayerViewModel,
    isRadio: State<Boolean>,
) {
    if (isRadio.value) {
        return
    }
    state.loadState = 1
    Log.i("PlayerLandPlayList", "onRefresh")
    playerViewModel.playListModel.loadPreviousPage()
    // Holds loadState at 1 for one second after loadPreviousPage returns, so the indicator stays
    // up and swipes are ignored.
    delay(1000L)
    state.loadState = 0
}
