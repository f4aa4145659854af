/*
 * Adapts Retrofit callbacks by posting a failure or success notifier onto the dispatcher's
 * callback handler, with each notifier carrying the tribe, the dispatcher and the start time.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.RequestDispatcher
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RetrofitCallback(
    private val tribe: String,
    private val successCallback: RequestDispatcher,
    private val startTime: Long
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        successCallback.callbackHandler.post(
            FailureNotifier(tribe, successCallback, startTime)
        )
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // The response is passed along unread, and the notifier runs later through callbackHandler
        // rather than on Retrofit's callback.
        successCallback.callbackHandler.post(
            SuccessNotifier(tribe, successCallback, startTime, response)
        )
    }
}
