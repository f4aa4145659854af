package app.playback

/** How an album list starts: from its first track regardless of history, or from the track's own history. */
data class LoadOptions(val forceFromStart: Boolean, val playFromTrackHistory: Boolean)
