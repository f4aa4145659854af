/*
 * Toggles the play-order and random-play views together, VISIBLE on true and GONE on false,
 * skipping either view when the layout lacks it.
 */
package com.ximalaya.ting.app.ui.player.view

import android.view.View

import com.ximalaya.ting.app.databinding.FragmentPlayerBinding

internal class PlayOrderVisibilityObserver(private val binding: FragmentPlayerBinding) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val visibility = if (value) View.VISIBLE else View.GONE
        binding.llPlayOrder?.visibility = visibility
        binding.llPlayRandom?.visibility = visibility
    }
}
