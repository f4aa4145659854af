/*
 * Runs the delete call on the SDK context's lifecycle monitor and reports the outcome through the
 * result wrapper.
 */
package app.playback

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper

class DeleteTaskRunner(
    private val sdkContext: SdkContext,
    private val args: Bundle?,
    private val resultWrapper: MyResultWrapper<Bundle>,
) {
    suspend fun run() {
        try {
            // The cast lets any numeric result widen to Long; a non-numeric result throws and ends
            // in the -5 error bundle.
            val offlineCloseCont = (sdkContext.lifecycleMonitor.value.delete() as Number).toLong()
            val data = successBundle(null, args)
            data.putLong("xm_data", offlineCloseCont)
            resultWrapper.sendResult(data)
        } catch (e: Exception) {
            resultWrapper.sendError(
                errorBundle(
                    -5,
                    "删除失败",
                )
            )
        }
    }
}
