/*
 * Lists a chosen group's ranks with the home page's rank view holder. submitList replaces the
 * whole backing list and redraws everything, and each bind hands the holder its position and
 * HomeTabDetail.
 */
package com.ximalaya.ting.app.ui.rank.group

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.holder.RankViewHolder
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.base.utils.ScreenUtil

/**
 * The ranks of the chosen group, each shown as the home page's rank module (type 8).
 */
class RankGroupItemAdapter : RecyclerView.Adapter<RankViewHolder>() {

    private val mDataList = mutableListOf<HomeTabDetail>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(dataList: List<HomeTabDetail>?) {
        // A null list leaves the adapter empty rather than keeping the old items, and no diff is
        // computed, so every row redraws.
        mDataList.clear()
        dataList?.let { mDataList.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mDataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
        // Orientation is read only when a holder is created, so holders made before a rotation
        // keep the layout they were inflated with.
        return RankViewHolder(
            LayoutInflater.from(parent.context).inflate(
                if (ScreenUtil.isLandscape()) R.layout.item_type_rank_h else R.layout.item_type_rank_v,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        holder.convert(position, mDataList[position])
    }
}
