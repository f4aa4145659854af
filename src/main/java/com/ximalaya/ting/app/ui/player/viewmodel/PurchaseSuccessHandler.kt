/*
 * Logs a purchase and reloads presale info on the IO dispatcher within the view model's scope.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.viewModelScope

import com.ximalaya.ting.sdk.CarSDK

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 购买成功后刷新数据
 */
internal class PurchaseSuccessHandler(private val viewModel: PlayerViewModel) : (String?) -> Unit {
    override fun invoke(mediaId: String?) {
        viewModel.dLog("onPurchaseSuccess, refresh data")
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // The mediaId argument is unused; the id is read from the SDK's current metadata when
            // the coroutine runs, and it may be null.
            val musicId = CarSDK.getInstance().metadata.value?.description?.mediaId
            viewModel.loadAlbumPresaleInfo(musicId)
        }
    }
}
