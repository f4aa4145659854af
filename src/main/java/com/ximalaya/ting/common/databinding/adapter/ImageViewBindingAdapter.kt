/*
 * Provides one data-binding adapter that loads an image into an ImageView through Coil, with
 * optional placeholder, error drawable, blur, rounded corners and circle crop. Any subset of the
 * six attributes may be set, since requireAll is false; unset ones arrive as null, or as 0 for the
 * corners Float. Transformations are gathered into one list in the order blur, corners, circle,
 * and that list is handed to the request.
 */
package com.ximalaya.ting.common.databinding.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.Dimension
import androidx.databinding.BindingAdapter

import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation

import com.ximalaya.ting.base.coil.BlurTransformation
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.common.utils.ext.getDp2px

import kotlin.jvm.JvmStatic

object ImageViewBindingAdapter {

    @BindingAdapter(
        value = ["x_load", "x_placeholder", "x_errorDrawable", "x_corners", "x_blurRadius", "x_circleCrop"],
        requireAll = false
    )
    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        data: Any?,
        placeholder: Drawable?,
        errorDrawable: Drawable?,
        @Dimension(unit = Dimension.DP) corners: Float,
        blurRadius: Int?,
        circleCrop: Boolean?,
    ) {
        // The request is enqueued, so loading runs asynchronously; the size comes from the view
        // itself, and hardware bitmap use follows GlobalVariable.lowPerformance.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(data)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(imageView))
                .target(imageView)
                .crossfade(true)
                .apply {
                    placeholder?.let { placeholder(it) }
                    errorDrawable?.let { error(errorDrawable) }
                    val trans = mutableListOf<Transformation>()
                    // A null blur radius, or one of zero or less, adds no blur.
                    blurRadius?.let {
                        if (it > 0){
                            trans.add(BlurTransformation(it))
                        }
                    }
                    // Corners are given in dp and converted by getDp2px, so corners 8 yields a
                    // RoundedCornersTransformation of getDp2px(8); 0 means no rounding.
                    if (corners != 0F) {
                        trans.add(RoundedCornersTransformation(getDp2px(corners)))
                    }
                    // Added last, so it runs after any blur and rounding in the list order.
                    if (circleCrop != null && circleCrop) {
                        trans.add(CircleCropTransformation())
                    }
                    //如果多种转换只能使用transformations
                    if (trans.isNotEmpty()) {
                        // An empty list leaves the request without transformations, so the image
                        // is shown as decoded.
                        transformations(trans)
                    }
                }
                .build()
        )
    }
}
