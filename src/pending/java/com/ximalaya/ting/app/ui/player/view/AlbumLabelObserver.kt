/*
 * Function object forwarding each emitted label string, null included, unchanged to the album
 * cover view's setLabel.
 */
package com.ximalaya.ting.app.ui.player.view

import com.ximalaya.ting.app.databinding.FragmentPlayerBinding

internal class AlbumLabelObserver(private val binding: FragmentPlayerBinding) : (String?) -> Unit {
    override fun invoke(value: String?) {
        binding.ivAlbumCover.setLabel(value)
    }
}
