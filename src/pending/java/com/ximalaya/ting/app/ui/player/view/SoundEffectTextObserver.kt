/*
 * Sets the sound-effect text view's icon-font glyph and color from an on/off flag.
 */
package com.ximalaya.ting.app.ui.player.view

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.FragmentPlayerBinding
import com.ximalaya.ting.common.utils.ext.iconfont

internal class SoundEffectTextObserver(
    private val binding: FragmentPlayerBinding,
    private val fragment: PlayerFragment
) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        binding.tvSoundEffect.iconfont(
            if (value == false) {
                R.string.icon_playbar_sound_effects_off
            } else {
                R.string.icon_playbar_sound_effects_on
            }
        )
        // The color is set only while the fragment has a context; without one, the glyph still
        // changes but the previous color stays.
        fragment.context?.resources?.let {
            binding.tvSoundEffect.setTextColor(
                it.getColor(
                    if (value == false) {
                        R.color.white
                    } else {
                        R.color.text_highlight
                    }
                )
            )
        }
    }
}
