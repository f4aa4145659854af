package app.playback

/** How asking for a track's play info ended (GetPlayInfoResult.code). */
enum class PlayInfoStatus {
    SUCCESS,
    FAILED,
    NEED_PAY,
}
