package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.IOException
import java.net.HttpURLConnection

class QrLoginPollTask(
    private val service: AccountManager,
    private val request: ApiClient,
    private val qrCode: String?,
    private val resultReceiver: ResultReceiver?
) : Runnable {

    /**
     * Makes one authorization attempt and reports the result; nothing is sent when there is no
     * receiver.
     */
    override fun run() {
        // The first value means keep polling and is sent as success; the second is the bundle to
        // send.
        val t: Pair<Boolean, Bundle?> = try {
            if (qrCode == null) {
                Pair<Boolean, Bundle?>( // First, boolean indicates whether is continuous or not.
                    false, // Second, return msg bundle.
                    errorBundle(-1, "qr was not generated")
                )
            } else {
                val authorize = service.accountApi.authorizeQrCode(qrCode, "", "code")
                val temp = authorize.execute()
                // A 302 goes to exchangeCodeForToken, which returns the pair to report.
                when (temp.raw().code) {
                    HttpURLConnection.HTTP_MOVED_TEMP -> {
                        service.exchangeCodeForToken(request, temp, service.redirectUri) as Pair<Boolean, Bundle?>
                    }
                    // A 400 ends polling as a time-out with code -6.
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        Pair<Boolean, Bundle?>( // First, boolean indicates whether is continuous or not.
                            false, // Second, return msg bundle.
                            errorBundle(-6, "time out")
                        )
                    }
                    else -> {
                        // Any other status keeps polling, reporting code 2 with that status.
                        Pair<Boolean, Bundle?>( // First, boolean indicates whether is continuous or not.
                            true, // Second, return msg bundle.
                            errorBundle(
                                2,
                                "response code is " + temp.raw().code
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            XSDKLog.i("AccountManagerLog", Log.getStackTraceString(e))
            // An IOException ends with -2; any other exception ends with -3 and the stack trace as
            // its message.
            if (e is IOException) {
                Pair<Boolean, Bundle?>(
                    // First, boolean indicates whether is continuous or not.
                    false,
                    // Second, return msg bundle.
                    errorBundle(-2, "请求失败", stackTrace = Log.getStackTraceString(e))
                )
            } else {
                Pair<Boolean, Bundle?>(
                    // First, boolean indicates whether is continuous or not.
                    false,
                    // Second, return msg bundle.
                    errorBundle(-3, Log.getStackTraceString(e))
                )
            }
        }
        // The keep-polling case goes out through sendSuccess even though its bundle holds an
        // error.
        if (t.first) { // Continue with success.
            if (resultReceiver != null) {
                resultReceiver.sendSuccess(t.second!!)
            }
        } else { // Terminate with error.
            if (resultReceiver != null) {
                resultReceiver.sendError(t.second!!)
            }
        }
    }
}
