package app.playback

/**
 * Checks on a MediaSourceInfo (absent from the tree; written from its callers).
 */
object PlaySourceUtils {

    /** No source, or one without a url. */
    @JvmStatic
    fun isEmpty(source: MediaSourceInfo?): Boolean = source == null || source.url.isBlank()

    @JvmStatic
    fun isValid(source: MediaSourceInfo?): Boolean = !isEmpty(source)

    /** The LOCAL placeholder: the item plays without a url. */
    @JvmStatic
    fun isLocalSource(source: MediaSourceInfo?): Boolean = source === MediaSourceInfo.LOCAL
}
