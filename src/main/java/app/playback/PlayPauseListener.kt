package app.playback

/**
 * Listens to PlayPauseFlagsBus (absent from the tree; written from the bus's calls): each
 * callback gets the bus and the new derived state, onPlayStarted fires when MASK_START clears.
 */
interface PlayPauseListener {

    fun onContentPlayerChanged(bus: PlayPauseFlagsBus, idle: Boolean)

    fun onAudioStickChanged(bus: PlayPauseFlagsBus, idle: Boolean)

    fun onPlayerChanged(bus: PlayPauseFlagsBus, stopped: Boolean)

    fun onIntentChanged(bus: PlayPauseFlagsBus, clear: Boolean)

    fun onPlayStarted()
}
