/*
 * Collects the device-info state flow from the callback's SdkContext into a StateCollector built
 * from the same callback, suspending while collection lasts.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback

internal class StateFlowCollector(
    private val callback: PlaybackSessionCallback,
) {
    suspend fun collect() {
        val di = callback
            .sdkContext
            .deviceInfo
        di.stateUpdates.let { flow ->
            flow.collect(StateCollector(callback))
        }
    }
}
