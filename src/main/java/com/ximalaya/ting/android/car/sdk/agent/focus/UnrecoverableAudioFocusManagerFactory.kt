/*
 * Picks the focus manager by platform level: below API 26 (Android O) it returns the
 * listener-based V8 variant, otherwise the AudioFocusRequest-based V26 variant, both built with
 * the same context and loss listener.
 */
package com.ximalaya.ting.android.car.sdk.agent.focus

import android.content.Context
import android.os.Build

class UnrecoverableAudioFocusManagerFactory {
    companion object {
        fun getUnrecoverableAudioFocusManager(context: Context, onAudioFocusLostListener: UnrecoverableAudioFocusManager.OnAudioFocusLostListener): UnrecoverableAudioFocusManager {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) UnrecoverableAudioFocusManagerV8(context, onAudioFocusLostListener) else UnrecoverableAudioFocusManagerV26(context, onAudioFocusLostListener)
        }
    }
}
