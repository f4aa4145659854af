package app.playback

/** The breakpoint cache as it was read: position and save time (ms, -1 when unset) and the breakpoint JSON. */
internal data class PendingBreakPoint(val position: Long, val saveTime: Long, val json: String?)
