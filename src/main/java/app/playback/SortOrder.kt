package app.playback

/**
 * An album playlist's track order (absent from the tree; written from its callers): value is the
 * "asc"/"desc" string that PlayerListManager parses and the track requests send.
 */
enum class SortOrder(val value: String) {
    ASC("asc"),
    DESC("desc"),
}
