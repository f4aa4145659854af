/*
 * Loads each banner's cover image into its bound ImageView with Coil whenever a banner page is
 * bound.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ItemBannerImageBinding
import com.ximalaya.ting.app.ui.main.common.model.module.BannerVO
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseBannerViewDataBindingAdapter

class BannerAdapter : BaseBannerViewDataBindingAdapter<BannerVO, ItemBannerImageBinding>(R.layout.item_banner_image) {
    override fun convert(holder: BaseBannerViewDataBindingAdapter.DataBindingViewHolder<BannerVO, ItemBannerImageBinding>, position: Int, item: BannerVO) {
        with(holder) {
            val imageView = binding.ivBannerImage
            val imageLoader: ImageLoader = imageView.context.imageLoader
            // Hardware bitmaps are allowed only when GlobalVariable.lowPerformance is true. The
            // size comes from the measured ImageView, so Coil decodes to the view's dimensions
            // rather than the source image's.
            val request = ImageRequest.Builder(imageView.context)
                .data(item.bannerCoverUrl)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(imageView))
                .target(imageView)
                .crossfade(true)
                .placeholder(R.drawable.image_banner_error)
                .error(R.drawable.image_banner_error)
                .build()
            // Loading is asynchronous, and the same drawable serves as the placeholder while
            // loading and as the image on failure.
            imageLoader.enqueue(request)
        }
    }
}
