package app.playback

/**
 * The content player's state as PlayerWrapper reports it; callers pass the ordinal
 * (reportPlaybackState(player, 2) when a new list starts, 3 on a failure). From BUFFERING on an item is loaded.
 */
enum class PlaybackState {
    NONE,
    LOADING,
    STOPPED,
    ERROR,
    BUFFERING,
    READY,
}
