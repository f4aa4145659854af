/*
 * Fallback provider ImageManager uses when none is registered: a plain, unconfigured Coil builder.
 */
package com.ximalaya.ting.common.manager.image.provider

import android.content.Context
import coil.ImageLoader

class DefaultImageLoaderProvider : IImageLoaderProvider {

    override fun provideBuilder(context: Context): ImageLoader.Builder {
        return ImageLoader.Builder(context)
    }

}
