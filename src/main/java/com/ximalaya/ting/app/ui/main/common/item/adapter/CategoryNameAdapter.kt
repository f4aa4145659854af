/*
 * Shows category names as a single-selection strip whose layout depends on the orientation at
 * construction. A click stores the tapped position, reports it to the listener, then rebinds every
 * row so that only the stored position is drawn as selected.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

/**
 * Orientation is read once, when the adapter is created, so an existing adapter keeps the layout
 * it was built with after a rotation.
 */
class CategoryNameAdapter : BaseAdapterV2<String>(if(ScreenUtil.isLandscape()) R.layout.item_category_name_h else R.layout.item_category_name_v)  {

    // 当前点击的位置
    private var mSelectCategoryPosition = 0

    // 点击回调
    private var mItemClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.mItemClickListener = listener
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: String) {
        // 初始化数据
        holder.getView<TextView>(R.id.tv_category_name).text = item
        // 无障碍朗读内容
        holder.getView<TextView>(R.id.tv_category_name).contentDescription = item

        // The selection starts at 0, so the first name is drawn selected before any click.
        holder.getView<TextView>(R.id.tv_category_name).isSelected = position == mSelectCategoryPosition
        // Both branches set text weight, colour and background because rows are recycled; leaving
        // one side out would let one row's styling carry over to another.
        if (holder.getView<TextView>(R.id.tv_category_name).isSelected) {
            holder.getView<TextView>(R.id.tv_category_name).paint.isFakeBoldText = true
            holder.getView<TextView>(R.id.tv_category_name).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_primary))
            holder.getView<TextView>(R.id.tv_category_name).setBackgroundResource(R.drawable.shape_category_name_bg)
        } else {
            holder.getView<TextView>(R.id.tv_category_name).paint.isFakeBoldText = false
            holder.getView<TextView>(R.id.tv_category_name).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_secondary))
            holder.getView<TextView>(R.id.tv_category_name).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.transparent))
        }
        // 点击事件
        holder.getView<TextView>(R.id.tv_category_name)
                .setOnClickListener {
                    // The position captured here comes from this bind. The notifyDataSetChanged
                    // call below rebinds every row, refreshing both the styling and these captured
                    // positions.
                    mSelectCategoryPosition = position
                    if (mItemClickListener != null) {
                        mItemClickListener!!.onItemClick(position)
                    }
                    notifyDataSetChanged()
                }
    }

}
