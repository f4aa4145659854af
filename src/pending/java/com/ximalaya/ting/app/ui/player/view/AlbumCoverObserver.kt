/*
 * Function object forwarding each emitted cover string, null included, to the album cover view's
 * setCover.
 */
package com.ximalaya.ting.app.ui.player.view

import com.ximalaya.ting.app.databinding.FragmentPlayerBinding

internal class AlbumCoverObserver(private val binding: FragmentPlayerBinding) : (String?) -> Unit {
    override fun invoke(value: String?) {
        binding.ivAlbumCover.setCover(value)
    }
}
