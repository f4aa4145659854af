/*
 * Builds the app-wide Coil image loader and installs it as Coil's singleton. It takes the first
 * IImageLoaderProvider found through ServiceLoader, or DefaultImageLoaderProvider if none is
 * registered, and configures that provider's builder. Every builder gets an animated-image decoder
 * chosen by API level and crossfade. When GlobalVariable.lowPerformance is set, the builder also
 * limits the memory cache to 10% and decodes bitmaps as RGB_565 to reduce memory use.
 */
package com.ximalaya.ting.common.manager.image

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.memory.MemoryCache
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.common.manager.image.provider.DefaultImageLoaderProvider
import com.ximalaya.ting.common.manager.image.provider.IImageLoaderProvider
import java.util.ServiceLoader

object ImageManager {
    /**
     * ServiceLoader 加载 IImageLoaderProvider
     */
    private val mServiceLoader = ServiceLoader.load(IImageLoaderProvider::class.java)

    /**
     * 获取图片加载 IImageLoaderProvider
     */
    private fun getImageLoaderProvider(): IImageLoaderProvider {
        // Only the first registered provider is used. When none is registered, the else branch
        // evaluates `null ?: DefaultImageLoaderProvider()`, which yields the default provider.
        return if (mServiceLoader != null && mServiceLoader!!.iterator().hasNext()) {
            mServiceLoader!!.iterator().next()
        } else null ?: DefaultImageLoaderProvider()
    }

    /**
     * 初始化图片库
     */
    fun init(context: Context) {
        val imageLoaderProvider = getImageLoaderProvider()
        var imageLoader: ImageLoader? = null
        //根据性能配置
        if (GlobalVariable.lowPerformance) {
            imageLoader = imageLoaderProvider
                .provideBuilder(context)
                .components {
                    // On API 28 (P) and above, animated images are decoded by the platform
                    // ImageDecoder. Older versions fall back to Coil's GifDecoder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .crossfade(true)
                .memoryCache {
                    // Weak references let bitmaps evicted from the strong cache still be returned
                    // while something else holds them. The strong cache is capped at 0.1 of the
                    // memory Coil considers available to the app.
                    MemoryCache.Builder(context)
                        .weakReferencesEnabled(true)
                        .maxSizePercent(0.1)
                        .build()
                }
                .allowRgb565(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()
        } else {
            imageLoader = imageLoaderProvider
                .provideBuilder(context)
                .components {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .crossfade(true)
                .build()
        }
        // Replaces Coil's default singleton loader, so later loads that use Coil's global loader
        // get this configuration.
        Coil.setImageLoader(imageLoader)
    }

}
