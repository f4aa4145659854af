/*
 * A factory function object that builds a new AudioTransferComponent for the given context and
 * sets the player's background drawable on it before returning it.
 */
package com.ximalaya.ting.app.ui.player.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.manager.audiotransfer.AudioTransferComponent

internal object AudioTransferComponentProvider : (Context) -> AudioTransferComponent {
    override fun invoke(context: Context): AudioTransferComponent {
        return AudioTransferComponent(context).apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_audiotransfer_player)
        }
    }
}
