/*
 * Maps a non-null user profile to its isLogin flag.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import com.ximalaya.ting.common.model.UserProfile

internal object IsLoginMapper : Function1<UserProfile, Boolean> {
    override fun invoke(profile: UserProfile): Boolean {
        return profile.isLogin
    }
}
