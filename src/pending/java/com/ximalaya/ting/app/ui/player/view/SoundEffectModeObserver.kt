/*
 * Switches the sound-effect control between a Dolby image and the text icon view, by mode value.
 */
package com.ximalaya.ting.app.ui.player.view

import androidx.core.view.isVisible

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.FragmentPlayerBinding

internal class SoundEffectModeObserver(private val binding: FragmentPlayerBinding) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        // A null mode changes nothing, and layouts without the image view keep the text view as it
        // is.
        value ?: return
        if (binding.ivSoundEffect == null) {
            return
        }
        // 3: Dolby sound effect mode
        if (value == 3) {
            binding.ivSoundEffect?.setImageResource(R.mipmap.effect_dolby)
            binding.ivSoundEffect?.isVisible = true
            binding.tvSoundEffect.isVisible = false
        } else {
            binding.ivSoundEffect?.isVisible = false
            binding.tvSoundEffect.isVisible = true
        }
    }
}
