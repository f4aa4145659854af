package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import java.io.Closeable

/**
 * A player beside the content player (the sound patch's). While active it holds MASK_PROMPT on the host's flags
 * bus, so the content waits, and it plays while the bus says the audio stick's turn has come.
 */
abstract class BridgedPlayer(val bridge: PlayerHost) : PlayPauseListener, Closeable {

    val sdkContext: SdkContext get() = bridge.sdkContext

    init {
        bridge.flagsBus.listeners.add(this)
    }

    abstract fun setPlayWhenReady(bus: PlayPauseFlagsBus, value: Boolean)

    fun setActive(active: Boolean) {
        if (active) bridge.flagsBus.addFlags(PlayPauseFlagsBus.MASK_PROMPT) else bridge.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_PROMPT)
    }

    override fun onAudioStickChanged(bus: PlayPauseFlagsBus, idle: Boolean) = setPlayWhenReady(bus, idle)

    override fun onContentPlayerChanged(bus: PlayPauseFlagsBus, idle: Boolean) {}

    override fun onPlayerChanged(bus: PlayPauseFlagsBus, stopped: Boolean) {}

    override fun onIntentChanged(bus: PlayPauseFlagsBus, clear: Boolean) {}

    override fun onPlayStarted() {}

    override fun close() {
        bridge.flagsBus.listeners.remove(this)
    }
}
