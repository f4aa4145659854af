/*
 * Predicate that returns true only for keys equal to the stored target.
 */
package app.playback

private class TargetMatcher(private val target: TrackKey) : (TrackKey) -> Boolean {
    override fun invoke(key: TrackKey): Boolean = key == target
}
