package app.playback

/**
 * One play_history row as HistoryDatabase reads it: an album's track or an AI radio part, with the
 * position reached and when.
 */
data class AlbumResult(
    val uid: Long,
    val type: String,
    val albumId: Long,
    val trackId: Long,
    val radioId: Long = 0,
    val radioEpisodeId: Long = 0,
    val radioPartId: Long = 0,
    val position: Long,
    val duration: Long,
    val timestamp: Long,
)
