/*
 * Banner page adapter on BaseBannerAdapter that uses one layout for every view type, wraps each
 * inflated page view in a plain BaseViewHolder and forwards binding to the subclass's convert.
 */
package com.ximalaya.ting.base.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

abstract class BaseBannerViewAdapterV2<E>(@LayoutRes private val layoutResId: Int) : BaseBannerAdapter<E>() {

    override fun bindData(holder: BaseViewHolder<E>?, data: E, position: Int, pageSize: Int) {
        // pageSize is dropped, and a null holder is passed on to convert as is.
        convert(holder, position, data)
    }

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<E> {
        return BaseViewHolder<E>(itemView)
    }

    override fun getLayoutId(viewType: Int): Int {
        return layoutResId
    }

    abstract fun convert(holder: BaseViewHolder<E>?, position: Int, item: E)
}
