/*
 * Turns a JSON response into a Bundle that maps each uri's string to a boolean, read from the body
 * under that uri's album id.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.request.scripts.getAlbumId
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.getAsBoolean
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import kotlinx.serialization.json.JsonObject
import retrofit2.Call
import retrofit2.Response

class BooleanBundleParser(wrapper: MyResultWrapper, bundle: Bundle, private val uris: ArrayList<Uri>) : ResultCallback2(wrapper, bundle) {
    override fun parseResponse(call: Call<*>, response: Response<*>): ResponseResult? {
        val result = ResponseUtils.extractBody(call, response) as JsonObject?
        val purchaseStates = Bundle()
        // Only status 200 with a non-null body is parsed; otherwise the parsed error body becomes
        // the error result.
        return if (response.code() == 200 && result != null) {
            try {
                for (uri in uris) {
                    // An absent key gives false, so two uris with only one album in the body still
                    // yield two entries.
                    purchaseStates.putBoolean(uri.toString(), result[getAlbumId(uri)]?.getAsBoolean() ?: false)
                }
            } catch (e: Exception) {
                // Any failure while reading keys or values drops the partial results and returns
                // error -5.
                e.printStackTrace()
                return ErrorResult(errorBundle(-5, "解析错误"))
            }
            SuccessResult2(successBundle(purchaseStates))
        } else {
            ErrorResult(response.parsedErrorBody().toBundle())
        }
    }
}
