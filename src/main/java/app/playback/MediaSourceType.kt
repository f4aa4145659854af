package app.playback

/**
 * What a player item carries besides a track: a spoken (TTS) piece, or an empty placeholder while
 * an AI radio part's segments are awaited.
 */
enum class MediaSourceType {
    TTS,
    EMPTY,
}
