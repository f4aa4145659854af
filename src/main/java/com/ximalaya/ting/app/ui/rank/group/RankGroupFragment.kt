/*
 * Shows rank categories as a horizontal tab row and the chosen category's entries in a list, both
 * driven by LiveData from RankGroupViewModel. Arguments set the view model's default group type
 * and a target rankId, and refreshData asks the view model to load the group list. Each group list
 * runs setupRankTab, which finds the tab and item holding rankId, builds the tab adapter, sends an
 * exposure event and requests that tab's content. Each content list then runs setupRankContent,
 * which submits it and scrolls once to the located item. The tab position is read back from saved
 * state under "rankTabPosition".
 */
package com.ximalaya.ting.app.ui.rank.group

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ximalaya.ting.android.car.sdk.request.bean.RankGroup
import com.ximalaya.ting.android.car.sdk.request.scripts.rankId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMvvmFragment::class)
class RankGroupFragment : Hilt_RankGroupFragment<RankGroupViewModel>() {

    companion object {
        private const val TAG = "RankGroupFragment"
    }

    /**
     * Tab to select; any value other than 0 skips the rankId search.
     */
    private var rankTabPosition: Int = 0

    /**
     * Item to jump to on the next content list; set to -1 once used, so later lists scroll to the
     * top.
     */
    private var rankItemIndex = 0

    private var rankId: String? = ""

    /**
     * Nullable lazy lookups; every use goes through ?. so a missing view just skips the work.
     */
    private val rvRankContent by lazy { findViewById(R.id.rv_rank_content) as RecyclerView? }
    private val rvRankName by lazy { findViewById(R.id.rv_category_name) as RecyclerView? }

    override fun onBindLayout(): Int = R.layout.fragment_rank_group

    override fun initBundle() {
        super.initBundle()
        // Missing arguments give a group type of 0.
        mViewModel.defaultRankGroupType = arguments?.getInt(RankGroupActivity.EXTRA_KEY_RANK_GROUP_TYPE, 0) ?: 0
        rankId = arguments?.getString("rank_id", "")
    }

    override fun refreshData() {
        super.refreshData()
        mViewModel.loadGroupRankList()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            rankTabPosition = savedInstanceState.getInt("rankTabPosition", 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initView(mView: View) {
        rvRankContent?.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            adapter = RankGroupItemAdapter()
            // Lists run horizontally in landscape and vertically in portrait.
            layoutManager = LinearLayoutManager(requireContext(), if (ScreenUtil.isLandscape())
                RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
            // Stops a second divider from stacking up if initView runs again on the same
            // RecyclerView.
            if (itemDecorationCount < 1) {
                addItemDecoration(MaterialDividerItemDecoration(
                    requireContext(),
                    ListAdaptHelper.ORIENTATION_LANDxH_PORTxV
                ).apply {
                    dividerThickness = if (ScreenUtil.isLandscape()) {
                        resources.getDimension(BaseR.dimen.px_28).toInt()
                    } else {
                        resources.getDimension(BaseR.dimen.px_50).toInt()
                    }
                    // The divider is transparent, so it only adds a gap of px_28 in landscape or
                    // px_50 in portrait.
                    dividerColor = ContextCompat.getColor(context, R.color.transparent)
                })
            }
        }
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.getRankGroupLiveData()) {
            setupRankTab(it)
        }
        observeLiveData(mViewModel.getRankContentLiveData()) {
            setupRankContent(it)
        }
    }

    private fun setupRankTab(tabList: List<RankGroup>?) {
        // A null or empty list shows the network error view and requests no content.
        if (tabList.isNullOrEmpty()) {
            showNetWorkErrView()
            return
        }

        // 定位tab的章节
        if (!TextUtils.isEmpty(rankId) && !GlobalVariable.lowPerformance && 0 == rankTabPosition) {
            var tabIndex = 0;
            for(tab in tabList) {
                // Tabs without ranks still advance tabIndex, so it keeps matching positions in
                // tabList.
                if (tab.ranks.isNullOrEmpty()) {
                    tabIndex++
                    continue
                }
                var rankIndex = 0;
                for(track in tab.ranks!!) {
                    val uri =  Uri.parse(track.mediaId)
                    // Each rank's mediaId is parsed as a Uri and its rankId compared. If it
                    // matches the third rank of the second tab, rankTabPosition becomes 1 and
                    // rankItemIndex 2.
                    if (uri.rankId == rankId) {
                        rankTabPosition = tabIndex
                        rankItemIndex = rankIndex
                        // Only the inner loop stops; later tabs are still scanned, and a later
                        // match overwrites both indices.
                        break
                    }
                    rankIndex++
                }
                tabIndex++
            }
        }

        // 设置排行榜tab
        rvRankName?.visible()
        rvRankName?.let { categoryView ->
            categoryView.adapter = CategoryNameAdapter().also {
                it.submitList(tabList.map { rank ->  rank.name.toString() })
                it.setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        // With no network, the click does nothing.
                        if (!NetUtil.checkNetToast()) {
                            return
                        }

                        // Loads the clicked tab, then scrolls the tab row so that tab sits 200 px
                        // from the start.
                        mViewModel.refreshContentWhenTabChange(position)
                        (categoryView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                            layoutManager.scrollToPositionWithOffset(position, 200)
                        }

                        TraceManager2.EventBuilder().click(60708, null, null).let {
                            it.putProperty("rankCategory", tabList[position].name)
                            it.putProperty("currPage", "commendPage")
                            it.send()
                        }

                    }
                })
            }
            categoryView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // Requests tab 0 first; the call at the end then requests rankTabPosition, so when it
            // is 0 the same tab is requested twice.
            mViewModel.refreshContentWhenTabChange(0)
        }

        // 统计tab曝光
        try {
            // Exposure event for the chosen tab. tabList[rankTabPosition] throws when a restored
            // position lies beyond a shorter new list, and the catch only prints the stack trace.
            TraceManager2.EventBuilder().also {
                it.metaId = 60709
                it.serviceId = "slipPage";
                var rankTab = tabList[rankTabPosition]
                it.putProperty("rankCategory", rankTab?.name)
                it.putProperty("currPage", "commendPage")
                it.putProperty("exploreType", "commendPage")
                it.send()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Final request, for the located or restored tab.
        mViewModel.refreshContentWhenTabChange(rankTabPosition)
    }

    private fun setupRankContent(shortCustomizeRank: List<HomeTabDetail>?) {
        Log.d(TAG, "setupRankContent: shortCustomizeRank size > ${shortCustomizeRank?.size}")

        (rvRankContent?.adapter as? RankGroupItemAdapter)?.submitList(shortCustomizeRank)
        // A positive index jumps straight to the located item once. An index of 0 or -1
        // smooth-scrolls to the top, so later tab changes never jump again.
        if (rankItemIndex > 0) {
            rvRankContent?.scrollToPosition(rankItemIndex)
            rankItemIndex = -1
        } else {
            rvRankContent?.smoothScrollToPosition(0)
        }
    }

}
