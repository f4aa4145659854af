/*
 * Binds each HomeTab to a category cell through data binding. The tab name becomes both the
 * visible label and the accessibility description, and the tab icon is loaded asynchronously into
 * the cell's image view.
 */
package com.ximalaya.ting.app.ui.main.popup

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ItemPopupCategoryBinding
import com.ximalaya.ting.app.ui.main.model.HomeTab
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseDataBindingAdapter

/**
 * 弹窗页面的Adapter
 */
class PopupAdapter : BaseDataBindingAdapter<HomeTab, ItemPopupCategoryBinding>(R.layout.item_popup_category) {
    override fun convert(
        holder: DataBindingHolder<ItemPopupCategoryBinding>,
        position: Int,
        item: HomeTab
    ) {
        holder.binding.apply {
            categoryName.text = item.tabName
            categoryName.contentDescription = item.tabName
            // Coil is given categoryIcon as both target and size source, so it decodes only once
            // the view has been measured, then crossfades the image in.
            val imageLoader = categoryIcon.context.imageLoader
            val request = ImageRequest.Builder(categoryIcon.context)
                .data(item.tabIcon)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(categoryIcon))
                .target(categoryIcon)
                .crossfade(true)
                .build()
            imageLoader.enqueue(request)
        }

    }
}
