/*
 * Asks the session's lifecycle monitor for the cache size and replies with a success bundle that
 * holds the size as a long under "xm_data".
 */
package app.playback

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper

class CacheSizeRequest(
    private val session: SdkContext,
    private val extras: Bundle?,
    private val result: MyResultWrapper<Bundle>
) {
    suspend fun process() {
        try {
            val size = session.lifecycleMonitor.value.calculateCacheSize()
            val success = successBundle(null, extras)
            success.putLong("xm_data", size)
            result.sendResult(success)
        } catch (e: Exception) {
            // Any Exception in the try block ends here with code -5, including one thrown while
            // building or sending the success bundle.
            result.sendError(errorBundle(-5, "获取失败"))
        }
    }
}
