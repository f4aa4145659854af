/*
 * Passes the album id parsed from a URL to PlayerService.setSaveSkip, only while a user is logged
 * in; an empty URL does nothing.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.net.Uri

import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.sdk.service.PlayerService
import com.ximalaya.ting.sdk.service.UserService

/**
 * 设置保存跳播专辑
 */
internal object SetSaveSkipHandler : (String) -> Unit {
    override fun invoke(url: String) {
        if (url.isEmpty()) return
        if (UserService.getInstance().isLogin()) {
            val parse = Uri.parse(url)
            // The album id is formatted into a string before it is handed to the player service.
            PlayerService.getInstance().setSaveSkip("${parse.albumId}")
        }
    }
}
