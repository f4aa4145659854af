/*
 * DisposableEffect cleanup that calls entryClose on the given sound-effect popup when the effect
 * leaves composition or restarts.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.runtime.DisposableEffectResult
import com.ximalaya.ting.app.ui.main.popup.SoundEffectPopUpWindow

class SoundEffectDisposable(
    private val soundEffect: SoundEffectPopUpWindow
) : DisposableEffectResult {
    override fun dispose() {
        soundEffect.entryClose()
    }
}
