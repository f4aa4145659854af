/*
 * Projects a user profile to its isLogin flag so it can be used as a mapping function.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import com.ximalaya.ting.common.model.UserProfile

internal object AlbumDetailViewModelIsLogin : (UserProfile) -> Boolean {
    override fun invoke(profile: UserProfile): Boolean {
        return profile.isLogin
    }
}
