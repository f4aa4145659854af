/*
 * Mirrors the profile's login flag into a live value and, only when it differs from the stored
 * flag, sends a "refresh_playlist" custom action to the media controller.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.sdk.CarSDK

private class LoginHandler(private val liveData: MediatorLiveData<Boolean>) :
    (UserProfile) -> Unit {
    override fun invoke(userProfile: UserProfile) {
        // Comparing first keeps repeated profiles with an unchanged flag from sending duplicate
        // refresh actions; a missing controller skips the action.
        if (liveData.value != userProfile.isLogin) {
            liveData.value = userProfile.isLogin
            // Login state changed: ask the player to reload its playlist
            CarSDK.getInstance().getMediaController()?.transportControls
                ?.sendCustomAction("refresh_playlist", bundleOf())
        }
    }
}
