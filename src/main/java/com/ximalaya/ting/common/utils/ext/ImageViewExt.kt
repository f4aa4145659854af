/*
 * Builds and enqueues a Coil request that loads data into this ImageView, sized to the view, with
 * crossfade; the caller's builder runs last and can override these defaults.
 */
package com.ximalaya.ting.common.utils.ext

import android.widget.ImageView
import coil.ImageLoader
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.ximalaya.ting.base.global.GlobalVariable

/**
 * 通过封装我们可以很方便地统一处理一些载入图片的参数
 */
fun ImageView.load(
    data: Any?,
    imageLoader: ImageLoader = context.imageLoader,
    builder: ImageRequest.Builder.() -> Unit = {}
): Disposable {
    val request = ImageRequest.Builder(context)
        .data(data)
        .allowHardware(GlobalVariable.lowPerformance)
        .size(
            ViewSizeResolver(this)
        )
        .target(this)
        .crossfade(true).apply(builder).build()

    // The returned Disposable can cancel the request.
    return imageLoader.enqueue(request)
}
