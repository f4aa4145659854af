/*
 * Updates the skip configuration with the given timestamp, but only when the device is logged in.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

class SkipConfigUpdateJob(
    private val manager: PreferenceStore,
    private val timestamp: Long
) {
    suspend fun run() {
        if (!manager.sdkContext.deviceInfo.isLoggedIn()) return
        XSDKLog.i("SkipManager", "try update skip config")
        // Only Error subclasses are caught; an Exception from updateSkipConfig reaches the caller.
        try {
            manager.updateSkipConfig(timestamp)
        } catch (ignored: Error) {
        }
    }
}
