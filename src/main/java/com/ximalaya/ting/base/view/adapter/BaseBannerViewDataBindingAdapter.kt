/*
 * Banner page adapter that binds each page view with data binding. createViewHolder wraps the
 * view's binding in a DataBindingViewHolder, and bindData casts the holder back and calls the
 * subclass's convert with it.
 */
package com.ximalaya.ting.base.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

abstract class BaseBannerViewDataBindingAdapter<E, VB : ViewDataBinding>(@LayoutRes private val layoutResId: Int) : BaseBannerAdapter<E>() {

    override fun bindData(holder: BaseViewHolder<E>?, data: E, position: Int, pageSize: Int) {
        // Holders of any other type are skipped, so convert runs only for holders built by
        // createViewHolder.
        if (holder is DataBindingViewHolder<*, *>) {
            val binding = holder as? DataBindingViewHolder<E, VB>
            binding?.also {
                convert(it, position, data)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<E> {
        // DataBindingUtil.bind returns null when the page layout is not a data binding layout,
        // which makes holder creation throw here.
        return DataBindingViewHolder<E, ViewDataBinding>(DataBindingUtil.bind(itemView) ?: throw NullPointerException("binding is Null"))
    }

    override fun getLayoutId(viewType: Int): Int {
        return layoutResId
    }

    abstract fun convert(holder: DataBindingViewHolder<E, VB>, position: Int, item: E)

    class DataBindingViewHolder<E, VB : ViewDataBinding>(binding: VB) : BaseViewHolder<E>(binding.root) {

        // Starts as the binding whose root became this holder's itemView.
        var binding: VB = binding
    }
}
