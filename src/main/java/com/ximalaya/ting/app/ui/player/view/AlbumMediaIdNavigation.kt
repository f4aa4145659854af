package com.ximalaya.ting.app.ui.player.view

import androidx.compose.runtime.State
import com.therouter.router.Navigator

// Passes the current album media id to the navigation target.
internal class AlbumMediaIdNavigation(private val albumMediaIdDelegate: State<String>) : (Navigator) -> Unit {
    override fun invoke(navigator: Navigator) {
        // The state is read when navigating, so the latest id is passed.
        navigator.withString("album_media_id", albumMediaIdDelegate.value)
    }

}
