/*
 * Base list adapter on BaseQuickAdapter that inflates every row from one layout into a
 * QuickViewHolder and passes each non-null item to the subclass's convert.
 */
package com.ximalaya.ting.base.view.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

abstract class BaseAdapterV2<E : Any>(@LayoutRes private val layoutResId: Int, data: List<E>? = null)
    : BaseQuickAdapter<E, QuickViewHolder>(data ?: emptyList()) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(layoutResId, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: E?) {
        // A null item skips convert, so subclasses never see null, and the row keeps whatever the
        // recycled holder last showed.
        item?.also {
            convert(holder, position, it)
        }
    }

    abstract fun convert(holder: QuickViewHolder, position: Int, item: E)
}
