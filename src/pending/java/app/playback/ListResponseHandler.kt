/*
 * Turns a Retrofit List response into a result. A null body becomes an error built from the parsed
 * error body; otherwise the items are copied into an ArrayList and wrapped, together with extras,
 * as a parcelable-array-list success bundle.
 */
package app.playback

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.script.successParcelableArrayListBundle
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import retrofit2.Call
import retrofit2.Response

/**
 * 处理List<T>类型返回的Retrofit泛型结果
 * @property extras Bundle
 */
internal class ListResponseHandler<T>(
    result: MyResultWrapper, private val extras: Bundle
) : ResultCallback2<List<T>>(result, extras) {

    override fun parseResponse(call: Call<List<T>>, response: Response<List<T>>): ResponseResult {
        val data = ResponseUtils.extractBody(call, response)
        return if (data == null) {
            ResultFactory.ErrorResult(parsedErrorBody(response).toBundle())
        } else {
            // An empty list still counts as success; only a null body is treated as an error.
            val list = ArrayList<T>().apply { addAll(data) }
            ResultFactory.SuccessResult2(list.successParcelableArrayListBundle(extras))
        }
    }
}
