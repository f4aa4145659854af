/*
 * Multi-type list adapter on BaseMultiItemAdapter where each view type has its own data binding
 * layout. At construction, subclasses register their types in onCreateBindingViewHolder through
 * registerBindingItem, and type lookup is routed to getItemType.
 */
package com.ximalaya.ting.base.view.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder

abstract class BaseMultiItemDataBindingAdapter<T : Any> : BaseMultiItemAdapter<T>() {

    /**
     * This runs during base class construction, before the subclass's own property initializers,
     * so subclass fields are still unset inside onCreateBindingViewHolder.
     */
    init {
        onCreateBindingViewHolder()
        onItemViewType { position, list ->
            return@onItemViewType this@BaseMultiItemDataBindingAdapter.getItemType(position, list)
        }
    }

    fun <DB : ViewDataBinding> registerBindingItem(itemType: Int, @LayoutRes layoutResId: Int, binding: OnBindingViewHolder<T, DB>?) {
        addItemType(itemType, object : OnMultiItemAdapterListener<T, DataBindingHolder<DB>> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<DB> {
                return DataBindingHolder<DB>(layoutResId, parent)
            }

            override fun onBind(holder: DataBindingHolder<DB>, position: Int, item: T?) {
                // A null callback still registers the layout but leaves its rows unbound, and the
                // item passed on may be null.
                binding?.also {
                    it.convert(holder, position, item)
                }
            }
        })
    }

    abstract fun onCreateBindingViewHolder()

    abstract fun getItemType(position: Int, list: List<T>): Int

    interface OnBindingViewHolder<T, DB : ViewDataBinding> {

        fun convert(holder: DataBindingHolder<DB>, position: Int, item: T?)
    }
}
