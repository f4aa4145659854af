/*
 * Function object that shows the new-effect tip view on true and hides it on false.
 */
package com.ximalaya.ting.app.ui.player.view

import androidx.core.view.isVisible

import com.ximalaya.ting.app.databinding.FragmentPlayerBinding

internal class NewEffectTipObserver(private val binding: FragmentPlayerBinding) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        binding.tvNewEffect.isVisible = value
    }
}
