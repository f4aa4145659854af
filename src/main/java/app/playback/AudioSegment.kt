package app.playback

/**
 * One piece of an AI radio part as its cache hands it to the player: a cached file ([FileHolder]),
 * a switch to a streamed track, or an end. Only valid segments are published to the player.
 */
abstract class AudioSegment {
    var valid: Boolean = true

    /** Set once the segment has been published. */
    var flowed: Boolean = false
}

/** The part goes on with the streamed track [trackId]. */
class TrackSwitchSegment(val trackId: Long) : AudioSegment() {
    override fun toString(): String = "TrackSwitchSegment(trackId=$trackId)"
}

/** The part ends here: it played out, or its cache was dropped. */
class PlayEndSegment private constructor(private val reason: String) : AudioSegment() {
    override fun toString(): String = reason

    companion object {
        val PART_END = PlayEndSegment("PART_END")
        val INVALID = PlayEndSegment("INVALID")
    }
}
