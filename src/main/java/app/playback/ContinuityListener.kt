package app.playback

/**
 * TraceController's tracer for the AI radio part playing: PositionMonitorLambda hands it the
 * elapsed-realtime start of a time jump, up to which the part played without a break.
 */
interface ContinuityListener {
    fun onDiscontinuity(trackTime: Long)
}
