package app.playback

/**
 * One url an item can play from (absent from the tree; written from its callers): the url, the
 * name of the source it came from (PLAY_64_AAC, ...) and its size when the server gives one.
 * LOCAL stands for an item that plays without a url (a cached sound patch, an AI radio part).
 */
data class MediaSourceInfo(val url: String, val sourceName: String?, val size: Long?) {

    companion object {
        @JvmField
        val LOCAL = MediaSourceInfo("", "local", null)

        /** A source from a url the server may leave out (an empty url when it does). */
        @JvmStatic
        fun of(url: String?, sourceName: String?, size: Long?) = MediaSourceInfo(url ?: "", sourceName, size)
    }
}
