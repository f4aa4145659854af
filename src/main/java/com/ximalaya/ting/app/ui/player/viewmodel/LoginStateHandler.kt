/*
 * Tracks login changes: the first call only stores its value as the initial login state, and each
 * later call with true reloads presale info on the IO dispatcher for the SDK's current media id.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.viewModelScope

import com.ximalaya.ting.sdk.CarSDK

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 监听登陆状态变化
 */
internal class LoginStateHandler(private val viewModel: PlayerViewModel) : (Boolean?) -> Unit {

    override fun invoke(isLoginAfterLoad: Boolean?) {
        viewModel.apply {
            if (mLoginInitState == null) {
                mLoginInitState = isLoginAfterLoad
            } else {
                //登出不处理
                if (!isLoginAfterLoad!!) return
                // let is called without a safe call here, so a missing id still reaches
                // loadAlbumPresaleInfo as null.
                CarSDK.getInstance().metadata.value?.description?.mediaId.let { musicId ->
                    dLog("onLogin, refresh data:$musicId")
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.loadAlbumPresaleInfo(musicId)
                    }
                }
            }
        }
    }
}
