/*
 * Data binding list adapter on BaseDifferAdapter. The supplied DiffUtil.ItemCallback compares old
 * and new items when a list is submitted, and every row is inflated from layoutResId into a
 * DataBindingHolder.
 */
package com.ximalaya.ting.base.view.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter4.BaseDifferAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder

abstract class BaseDifferDataBindingAdapter<E : Any, VB : ViewDataBinding>(@LayoutRes private val layoutResId: Int, diffCallback: DiffUtil.ItemCallback<E>)
    : BaseDifferAdapter<E, DataBindingHolder<VB>>(diffCallback) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<VB> {
        return DataBindingHolder<VB>(layoutResId, parent)
    }

    /**
     * Null items are skipped, so the row keeps its previous content and convert never sees null.
     */
    override fun onBindViewHolder(holder: DataBindingHolder<VB>, position: Int, item: E?) {
        item?.also {
            convert(holder, position, it)
        }
    }

    abstract fun convert(holder: DataBindingHolder<VB>, position: Int, item: E)
}
