/*
 * Serves a React Native image module: it turns a drawable name into an android.resource URI, and
 * reports a colour for a remote image. The colour comes either as ARGB channels from a handler
 * supplied through Depend, or as HSL from a Palette run over a bitmap that Coil downloads. Each
 * exported method settles its Promise from a callback or catch branch rather than returning a
 * value. The HSL path chains urlToBitmap into an ImageBitMapCallBack and then into Palette's async
 * generate; a failed load, a recycled bitmap or a missing swatch each resolve with zeros rather
 * than rejecting.
 */
package com.ximalaya.reactnative.module

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.therouter.getApplicationContext
import com.ximalaya.reactnative.spec.NativeImageSpec
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.reactnative.AbsorptionColor
import com.ximalaya.ting.reactnative.Depend
import com.ximalaya.ting.reactnative.IFunctionHandler
import com.ximalaya.ting.reactnative.util.PaletteColorUtils
import com.ximalaya.ting.reactnative.util.PaletteFilter

class NativeImageModule(reactContext: ReactApplicationContext) : NativeImageSpec(reactContext) {
    private val TAG = "NativeImage"

    /**
     * 获取资源ID的内部方法
     */
    private fun getResourceId(resourceName: String?): Int {
        // If the context is null the id is 0, the same value getIdentifier returns for an unknown
        // name, so callers only need to test for 0.
        val context = getApplicationContext()
        return context?.let {
            it.resources.getIdentifier(
                resourceName,
                "drawable",
                it.packageName
            )
        } ?: 0
    }

    override fun getLocalImageUri(imageName: String?, promise: Promise?) {
        XMLog.d(TAG, "entry getLocalImageUri imageName = $imageName")
        try {
            // An id of 0 means the name matched no drawable in this package, which leads to the
            // IMAGE_NOT_FOUND rejection below.
            val resourceId = getResourceId(imageName)
            XMLog.d(TAG, "entry getLocalImageUri resourceId = $resourceId")

            if (resourceId != 0) {
                // 构建资源URI
                val packageName = reactApplicationContext.packageName
                val uri = "android.resource://$packageName/$resourceId"
                XMLog.d(TAG, "entry getLocalImageUri uri = $uri")

                promise!!.resolve(uri)
            } else {
                promise!!.reject("IMAGE_NOT_FOUND", "图片资源未找到: $imageName")
            }
        } catch (e: Exception) {
            // Any exception from the lookup or from resolving becomes a GET_URI_ERROR rejection
            // carrying its message.
            XMLog.e(TAG, "获取图片URI失败", e)
            promise!!.reject("GET_URI_ERROR", e.message)
        }
    }

    override fun getMainColor(url: String, promise: Promise) {
        // Only a zero-length url is stopped here; a blank string such as " " is passed on to the
        // handler.
        if (TextUtils.isEmpty(url)) {
            promise.reject("false", "url is empty")
            return
        }
        // Colour extraction goes to whatever IFunctionHandler Depend currently provides; without
        // one the call rejects at once instead of waiting.
        val functionHandler: IFunctionHandler? = Depend.getDependFunction()
        if (functionHandler != null) {
            functionHandler.absorptionColor(url, object : AbsorptionColor {
                override fun colorCallback(color: Int?) {
                    // After this rejection the let below is skipped for null, so the promise is
                    // settled only once.
                    if (color == null) {
                        promise.reject("false", "color is null")
                    }
                    color?.let { data ->
                        val obj = Arguments.createMap()
                        // Splits the packed ARGB int into 0 to 255 channels, e.g. 0x80FF0000 gives
                        // a=128, r=255, g=0, b=0.
                        obj.putInt("a", Color.alpha(data))
                        obj.putInt("r", Color.red(data))
                        obj.putInt("g", Color.green(data))
                        obj.putInt("b", Color.blue(data))
                        promise.resolve(obj)
                    }
                }
            })
        } else {
            promise.reject("false", "function handler is null")
        }
    }

    override fun getMainColorHSLWithUrl(url: String, promise: Promise) {
        if (TextUtils.isEmpty(url)) {
            promise.reject("false", "url is empty")
            return
        }
        urlToBitmap(url, object : ImageBitMapCallBack {
            override fun result(color: Bitmap?) {
                color?.let {
                    if (!it.isRecycled) {
                        // Builds a palette of at most 16 colours through PaletteFilter and takes
                        // the dominant swatch's HSL, or all zeros if there is none; generate is
                        // asynchronous, so the promise resolves inside its listener.
                        Palette.Builder(it)
                            .addFilter(PaletteFilter())
                            .maximumColorCount(16)
                            .generate { palette ->
                                val hsl = palette?.dominantSwatch?.hsl ?: FloatArray(3)
                                resolvePromise(promise, PaletteColorUtils.hslToMap(hsl))
                            }
                    } else {
                        // A recycled bitmap cannot be read, so black is reported
                        val hsl = FloatArray(3)
                        // Black converts to h=0, s=0, l=0.
                        ColorUtils.RGBToHSL(Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(
                            Color.BLACK), hsl)
                        resolvePromise(promise, PaletteColorUtils.hslToMap(hsl))
                    }
                } ?: run {
                    // A failed load delivers null, which is answered directly with h, s and l of
                    // 0.0 without going through PaletteColorUtils.
                    val obj = Arguments.createMap()
                    obj.putDouble("h", 0.0)
                    obj.putDouble("s", 0.0)
                    obj.putDouble("l", 0.0)
                    promise.resolve(obj)
                }
            }

        })
    }

    private fun resolvePromise(promise: Promise, map: WritableMap) {
        promise.resolve(map)
    }

    /**
     * 图片路径转bitmap
     */
    interface ImageBitMapCallBack {
        /**
         * The color parameter holds the loaded bitmap, or null when loading failed.
         */
        fun result(color: Bitmap?)
    }

    private fun urlToBitmap(url: String, callback: ImageBitMapCallBack?) {
        // Queues a Coil request on the application context's loader, and the result comes back
        // only through the Target. Hardware bitmaps are disabled so Palette can read the pixels.
        val request = ImageRequest.Builder(BaseApplication.getContext())
            .data(url)
            .allowHardware(false)
            .target(object : Target {
                override fun onError(error: Drawable?) {
                    super.onError(error)
                    callback?.result(null)
                }

                override fun onSuccess(result: Drawable) {
                    super.onSuccess(result)
                    // Draws the drawable into a bitmap sized by its minimumWidth and
                    // minimumHeight, so colours are sampled at that size.
                    val avatar = result?.toBitmap(result.minimumWidth, result.minimumHeight)
                    callback?.result(avatar)
                }
            }).build()
        Coil.imageLoader(BaseApplication.getContext())
            .enqueue(request)
    }
}
