/*
 * Binds each DemoItem to an item_binding_demo row. The item title goes to tvTrackDuration and the
 * row position goes to tvTrackName. The cover is loaded into ivTrackCover by an asynchronous Coil
 * request.
 */
package com.ximalaya.ting.app.ui.demo.adapter

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ItemBindingDemoBinding
import com.ximalaya.ting.app.ui.demo.model.DemoItem
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseDataBindingAdapter

class DemoBindingAdapter :
    BaseDataBindingAdapter<DemoItem, ItemBindingDemoBinding>(R.layout.item_binding_demo) {

    override fun convert(
        holder: DataBindingHolder<ItemBindingDemoBinding>,
        position: Int,
        item: DemoItem
    ) {
        holder.binding.run {
            tvTrackDuration.text = item.title
            val cover = item.cover
            val loader = ivTrackCover.context.imageLoader
            // ViewSizeResolver makes Coil wait until the ImageView is measured and then decode the
            // image at the view's size. Crossfade fades the cover in once it loads.
            val request = ImageRequest.Builder(ivTrackCover.context)
                .data(cover)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(ivTrackCover))
                .target(ivTrackCover)
                .crossfade(true)
                .build()
            // enqueue returns at once, and Coil sets the image on the target view when the load
            // finishes.
            loader.enqueue(request)
            // This is the adapter position, so the first row shows "0".
            tvTrackName.text = position.toString()
        }
    }

}
