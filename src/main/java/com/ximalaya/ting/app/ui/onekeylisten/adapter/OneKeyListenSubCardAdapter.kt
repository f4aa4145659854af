/*
 * Lists sub-card titles with at most one highlighted row. That row shows a selection marker and
 * primary text colour, and the rest use the secondary colour. Changing the selection redraws the
 * whole list, so the caller needs no further refresh.
 */
package com.ximalaya.ting.app.ui.onekeylisten.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.model.module.OneClickListenModuleSubItem

class OneKeyListenSubCardAdapter :
    BaseQuickAdapter<OneClickListenModuleSubItem, QuickViewHolder>() {

    /**
     * -1 leaves every row unhighlighted until a position is set.
     */
    private var mSelectedPosition = -1

    fun setSelectedPosition(position: Int) {
        this.mSelectedPosition = position
        // A full refresh rebinds the row that was highlighted before, so it loses its marker. It
        // also rebinds every other row, so the cost grows with the list size.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: OneClickListenModuleSubItem?
    ) {
        item?.let {
            // Both branches set the marker visibility and the text colour because holders are
            // recycled. Otherwise a reused holder would keep the state of the row it showed
            // before.
            if (mSelectedPosition == position) {
                holder.getView<View>(R.id.v_selected).visibility = View.VISIBLE
                holder.setTextColor(
                    R.id.tv_sub_card_name,
                    ContextCompat.getColor(holder.itemView.context, R.color.title_text_primary)
                )
            } else {
                holder.getView<View>(R.id.v_selected).visibility = View.GONE
                holder.setTextColor(
                    R.id.tv_sub_card_name,
                    ContextCompat.getColor(holder.itemView.context, R.color.text_secondary)
                )
            }

            holder.setText(R.id.tv_sub_card_name, it.title)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_onekeylisten_sub_card, parent, false)
        return QuickViewHolder(view)
    }
}
