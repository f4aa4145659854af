/*
 * Tag attached to media items that records their play source and whether they are a buffer
 * placeholder or TTS content.
 */
package app.playback

internal data class PlayerTag(
    val playSource: PlaySource,
    val isBufferMediaSource: Boolean = false,
    val onlineTTS: FileHolder? = null,
    val isOfflineTTS: Boolean = false
) {
    /**
     * Computed once at construction: true when an online TTS file holder is set or isOfflineTTS is
     * true.
     */
    val isOnline: Boolean = onlineTTS != null || isOfflineTTS

    override fun toString(): String =
        "Tag(playSource=$playSource, isBufferMediaSource=$isBufferMediaSource, onlineTTS=$onlineTTS, isOfflineTTS=$isOfflineTTS)"
}
