/*
 * Binds a rank-group module of a home-tab list. convert accepts only moduleType 23 and hands off
 * to setupRank. setupRank takes the RankGroupModule out of the HomeTabDetail, sends a slip-page
 * trace event, and fills the title and the "more" button before filling the grid of ranks. The
 * adapter, layout manager, decoration and item click listener are built on the first bind only;
 * later binds of a recycled holder just resubmit the rank list and toggle the empty view. Tapping
 * a rank or "more" opens RankGroupActivity, calls NetUtil.checkNetToast, then sends a click trace
 * event.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.RankGroupContentAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.RankGroupModule
import com.ximalaya.ting.app.ui.main.common.model.module.RankVO
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import XMC.Base.Interface.ToStringHelper

/**
 * 榜单分组列表模块视图持有者
 *
 */
class RankGroupViewHolder(itemView: View, commonFragment: CommonFragment):ModuleBaseHolder(itemView, commonFragment) {

    /**
     * Only the module-type mismatch log in convert uses this tag.
     */
    private val TAG = "RankGroupViewHolder"
    /**
     * Despite being a TextView, this shows the arrow glyph that iconfont sets from
     * R.string.icon_right.
     */
    private val mRankMoreIv: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_module_more_arrow) }
    private val mRankMoreTv: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_module_more) }
    private val mRecyclerView: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.rv_module_content) }
    /**
     * Stays null until the first setupRank, and that null state picks between wiring the
     * RecyclerView and only refreshing its list.
     */
    private var mAdapter: RankGroupContentAdapter? = null
    private val mRankEmptyLayout: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_empty_view) }
    private val mRankTitleTv: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_module_title) }
    /**
     * Holds the module from the latest bind, or null when the module data is not a
     * RankGroupModule; the "more" listener reads it at click time for groupType.
     */
    internal var mModuleData: RankGroupModule? = null


    /**
     * Opens the group page for one rank with a fixed name and rank_type "1"; unlike the "more"
     * button it sends rank_id and no group_type.
     */
    private fun jumpPage(rankVO: RankVO) {
        navigate("/activity/RankGroupActivity") {
            withString("rank_name", "排行榜")
            withString("rank_type", "1")
            withString("rank_id",rankVO.rankId.toString())
        }
    }

    /**
     * 设置榜单分组
     */
    private fun setupRank(homeTabDetail: HomeTabDetail) {
        // 刷新ModuleData
        mModuleData = when (homeTabDetail.getModuleData()) {
            is RankGroupModule -> homeTabDetail.getModuleData() as? RankGroupModule
            else -> null
        }

        // This trace event goes out on every bind, including rebinds of a recycled holder.
        val slipEvent = TraceManager2.EventBuilder()
        slipEvent.metaId = 61837
        slipEvent.serviceId = "slipPage"
        ToStringHelper.sendWithProperties(slipEvent, "currPage", "commendPage", "exploreType", "commendPage")

        // A null title falls back to the literal default name.
        mRankTitleTv.text = homeTabDetail.title ?: "排行榜"
        mRankMoreIv.iconfont(R.string.icon_right)
        // The listener is replaced on each bind, so it captures the title of the current
        // homeTabDetail.
        mRankMoreTv.setOnClickListener {
            navigate("/activity/RankGroupActivity") {
                withString("rank_name", homeTabDetail.title)
                withString("rank_type", "1")
                // When no RankGroupModule is bound, group_type is sent as 0.
                withInt("group_type", mModuleData?.groupType ?: 0)
            }
            NetUtil.checkNetToast()
            TraceManager2.EventBuilder().apply {
                click(61838, null, null)
                putProperty("currPage", "commendPage")
                send()
            }
        }

        // 初始化Adapter, 设置Adapter内容, 关联Recycler
        if (mAdapter == null) {
            // This runs on the first bind only.
            mAdapter = RankGroupContentAdapter()

            // The property is copied into a local val because a mutable property cannot be
            // smart-cast to non-null.
            val moduleData = mModuleData
            if (moduleData != null) {
                val rankList = moduleData.rankList

                // When moduleData is null, the empty view keeps whatever visibility the layout
                // gave it.
                mRankEmptyLayout.visibility = if (rankList.isNullOrEmpty()) View.VISIBLE else View.GONE

                rankList?.let {
                    // A null rankList submits nothing, so the new adapter stays empty.
                    mAdapter!!.submitList(it)
                }
            }
            // 排行榜点击事件设置
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                jumpPage(adapter.items[position] as RankVO)
                // Any return value of checkNetToast is ignored, so the navigation above and the
                // trace below happen either way.
                NetUtil.checkNetToast()
                TraceManager2.EventBuilder().apply {
                    click(61836, null, null)
                    // The item is read from adapter.items at click time, so position must index
                    // the list currently submitted.
                    putProperty("rankId", (adapter.items[position] as RankVO).rankId.toString())
                    putProperty("rankName", (adapter.items[position] as RankVO).rankName)
                    putProperty("currPage", "commendPage")
                    send()
                }
            }
            // Uses the non-scrolling grid, with its span count taken from
            // ListAdaptHelper.SPAN_COUNT_H2_V4.
            mRecyclerView.layoutManager = RankGroupLayoutManager(itemView.context, ListAdaptHelper.SPAN_COUNT_H2_V4)


            // The guard keeps at most one decoration added here if the RecyclerView already
            // carries one.
            if(mRecyclerView.itemDecorationCount < 1){
                mRecyclerView.addItemDecoration(createViewHolderRecyclerDecoration(mRecyclerView.context))
            }
            // The adapter is attached last, after its list and click listener are in place.
            mRecyclerView.adapter = mAdapter


        } else {
            // On a rebind the adapter, layout and listener are kept, and only the list, which may
            // be null, and the empty view change.
            mAdapter!!.submitList(mModuleData?.rankList)
            mRankEmptyLayout.visibility = if (mModuleData?.rankList.isNullOrEmpty()) View.VISIBLE else View.GONE

        }

    }

    /**
     * Any moduleType other than 23 is only logged, so the views keep the content of the previous
     * bind.
     */
    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {

        when(homeTabDetail.moduleType) {
            23 -> setupRank(homeTabDetail)
            else -> XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
        }

    }
}
