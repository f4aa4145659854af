package app.playback

/**
 * Returns `true` if the caller explicitly allows playing a track while the playlist is still loading.
 *
 * Reads the `XMSDK_ALLOW_PLAYING_WHEN_LOADING_BACK_PLAYLIST` boolean from the bundle stored on
 * the [ServiceLocator] extras.
 *
 * @property service the service locator whose bundle is checked for that flag.
 * @return whether playing during loading is allowed.
 */
internal class AllowPlayingWhileLoadingLambda(
    private val service: ServiceLocator,
) : () -> Boolean {
    override operator fun invoke(): Boolean {
        val extra = ServiceLocator.getBundle(service)
        // A missing bundle or missing key gives false.
        val isContains = extra?.containsKey("XMSDK_ALLOW_PLAYING_WHEN_LOADING_BACK_PLAYLIST") == true
        return if (isContains) {
            // The non-null assertion holds because isContains is true only for a non-null bundle.
            extra!!.getBoolean(
                "XMSDK_ALLOW_PLAYING_WHEN_LOADING_BACK_PLAYLIST",
                false
            )
        } else {
            false
        }
    }
}
