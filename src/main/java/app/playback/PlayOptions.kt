package app.playback

/**
 * The urls an item can play from, one per quality (absent from the tree; written from its
 * callers): the codes QualityChooser gives them are 0 hi-res, 1 common, 2 vivid, 3 Dolby Atmos,
 * 4 WANOS.
 */
class PlayOptions(
    val option0: MediaSourceInfo? = null,
    val option1: MediaSourceInfo? = null,
    val option2: MediaSourceInfo? = null,
    val option3: MediaSourceInfo? = null,
    val option4: MediaSourceInfo? = null,
) {
    /** The quality codes offered to the app, computed once from qualityMap. */
    var availableQualities: IntArray? = null

    /** Quality code to source, for each quality that has a url. */
    fun qualityMap(): Map<Int, MediaSourceInfo> =
        listOf(option0, option1, option2, option3, option4).withIndex()
            .filter { !PlaySourceUtils.isEmpty(it.value) }
            .associate { it.index to it.value!! }
}
