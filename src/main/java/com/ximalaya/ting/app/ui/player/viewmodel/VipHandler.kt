/*
 * Publishes whether the profile's user is a VIP on every update, treating a missing user or flag
 * as false.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.common.model.UserProfile

private class VipHandler(private val liveData: MediatorLiveData<Boolean>) :
    (UserProfile) -> Unit {
    override fun invoke(userProfile: UserProfile) {
        liveData.value = userProfile.user?.isVip?:false
    }
}
