package app.playback

import android.graphics.Bitmap
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Hands Retrofit a new BitmapConverter (NewBitmapConverter) for a body declared as Bitmap: the QR code
 * image of QrLoginApi.generateQrCode.
 */
class BitmapConverterFactory : Converter.Factory() {
    @Suppress("UNCHECKED_CAST")
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type == Bitmap::class.java) NewBitmapConverter() as Converter<ResponseBody, *> else null
}
