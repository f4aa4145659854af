/*
 * Retrofit converter that decodes the response body's bytes into a Bitmap and closes the body
 * afterwards.
 */
package app.playback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.ResponseBody
import retrofit2.Converter

class BitmapConverter: Converter<ResponseBody, Bitmap> {
    override fun convert(value: ResponseBody): Bitmap? {
        return value.use { BitmapFactory.decodeStream(it.byteStream()) }
    }
}
