/*
 * ServiceLoader plug-in point supplying the base Coil builder that ImageManager configures.
 */
package com.ximalaya.ting.common.manager.image.provider

import android.content.Context
import coil.ImageLoader

interface IImageLoaderProvider {
    /**
     * 创建默认图片加载器
     */
    fun provideBuilder(context: Context): ImageLoader.Builder
}
