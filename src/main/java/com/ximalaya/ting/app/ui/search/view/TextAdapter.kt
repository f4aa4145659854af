/*
 * Puts each search history string into the tv TextView of the item_search_history layout.
 */
package com.ximalaya.ting.app.ui.search.view

import android.widget.TextView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

class TextAdapter : BaseAdapterV2<String>(R.layout.item_search_history) {

    override fun convert(holder: QuickViewHolder, position: Int, item: String) {
        holder.getView<TextView>(R.id.tv).text = item
    }
}
