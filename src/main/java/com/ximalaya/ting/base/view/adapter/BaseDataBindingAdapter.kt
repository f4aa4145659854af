/*
 * Single-layout list adapter on BaseQuickAdapter whose rows are DataBindingHolder instances
 * inflated from layoutResId, giving convert the row's binding typed as VB.
 */
package com.ximalaya.ting.base.view.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder

/**
 * Passing null data starts the adapter with an empty list.
 */
abstract class BaseDataBindingAdapter<E : Any, VB : ViewDataBinding>(@LayoutRes private val layoutResId: Int, data: List<E>? = null)
    : BaseQuickAdapter<E, DataBindingHolder<VB>>(data ?: emptyList()) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<VB> {
        return DataBindingHolder<VB>(layoutResId, parent)
    }

    /**
     * Null items are skipped, so convert always receives a non-null item.
     */
    override fun onBindViewHolder(holder: DataBindingHolder<VB>, position: Int, item: E?) {
        item?.also {
            convert(holder, position, it)
        }
    }

    abstract fun convert(holder: DataBindingHolder<VB>, position: Int, item: E)
}
