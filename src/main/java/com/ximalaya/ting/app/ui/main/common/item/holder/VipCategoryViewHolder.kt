/*
 * Binds a home-page module of type 22 as a row of tab names above a grid of album previews, and
 * fetches album pages for the selected tab from MediaService. convert checks the module type and
 * passes the data to setupVipCategory, which stores the module and wires the name list, the
 * content grid and the "more" link. A tab tap selects the tab and resets paging. In portrait, the
 * trailing load-more footer asks for further pages. loadCategoryAlbumList runs on mHolderScope and
 * applies results on the main thread. mTabPosition and mPageNumber are shared by the click
 * handlers, the footer listener and that coroutine, which copies them so it can drop results for a
 * tab that is no longer selected.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import XMC.Base.Interface.TraceEventHelper
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryPreviewBindingAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.TopPageModule
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView
import com.ximalaya.ting.base.R.dimen
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.MediaService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.trace.TraceManager2

class VipCategoryViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {

    private val TAG = "VipCategoryViewHolder"

    /**
     * Module from the latest bind. The click handlers and the loader read it when they run, so
     * they use whatever module was bound last.
     */
    private var mModuleData: TopPageModule? = null
    /**
     * Null until the first bind; once set, it marks the name list as already configured.
     */
    private var mTagNameListAdapter: CategoryNameAdapter? = null
    /**
     * Index into mModuleData.tabList of the selected tab. It starts at 0.
     */
    private var mTabPosition = 0
    /**
     * Starts at 0. A tab tap sets it to 1 and each footer load adds one before fetching, so the
     * first footer load from 0 asks for page 1, which the loader treats as a fresh page.
     */
    private var mPageNumber = 0
    private val mModuleTitle by lazy { itemView.findViewById<TextView?>(R.id.tv_module_title) }



    private val mNameRecyclerView: RecyclerView by lazy {
        itemView.findViewById(R.id.rv_category_name)
    }
    private val mContentRecyclerView: RecyclerView by lazy {
        itemView.findViewById(
            R.id.rv_category_content
        )
    }
    private val mCategoryMore by lazy { itemView.findViewById<TextView?>(R.id.tv_module_more) }


    /**
     * Album grid adapter. A tap opens album detail with that item's mediaId and reports a click
     * event tagged with the selected tab's display name.
     */
    val mContentListAdapter: CategoryPreviewBindingAdapter =
        CategoryPreviewBindingAdapter().apply {
            setOnItemClickListener(object :
                BaseQuickAdapter.OnItemClickListener<MediaBrowserCompat.MediaItem> {
                override fun onClick(
                    adapter: BaseQuickAdapter<MediaBrowserCompat.MediaItem, *>,
                    view: View,
                    position: Int
                ) {
                    // The return value of checkNetToast is not read, so navigation follows
                    // whatever the check finds.
                    NetUtil.checkNetToast()
                    navigate("/album/detail") {
                        this.withString(
                            "album_media_id",
                            adapter.getItem(position)?.mediaId
                        )
                    }

                    TraceManager2.EventBuilder().apply {
                        click(61741, null, null)
                        putProperty("channelId", commonFragment?.tabId.toString())
                        putProperty("channelName", commonFragment?.tabName)
                        putProperty("album_sec_Classification", mModuleData?.tabList?.getOrNull(mTabPosition)?.displayName)
                        TraceEventHelper.putFinalProperties(
                            this,
                            "albumId",
                            adapter.getItem(position)?.mediaId,
                            "currPage",
                            "频道页"
                        )
                    }
                }
            })
        }

    /**
     * Footer adapter. onLoad moves to the next page. onFailRetry leaves mPageNumber unchanged, so
     * it fetches the same page that failed.
     */
    private val mTrailingLoadStateAdapter: TrailingLoadStateAdapter<CommonLoadMoreAdapter.CustomVH> =
        CommonLoadMoreAdapter().setOnLoadMoreListener(object :
            TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                XMLog.d(TAG, "load next")
                mPageNumber++
                loadCategoryAlbumList()
            }

            override fun onFailRetry() {
                XMLog.d(TAG, "onFailRetry: load onFailRetry")
                loadCategoryAlbumList()
            }

            override fun isAllowLoading(): Boolean {
                return super.isAllowLoading()
            }

        })

    /**
     * Wraps the grid adapter with the footer. Only portrait attaches this combined adapter.
     */
    private val mAdapterHelper: QuickAdapterHelper = QuickAdapterHelper.Builder(mContentListAdapter).setTrailingLoadStateAdapter(mTrailingLoadStateAdapter).build()

    /**
     * Builds a premium tab media id from the selected tab's name and category id and requests 20
     * items per page. A failed fetch puts the footer into Error, which offers retry. A non-empty
     * page sets Incomplete and either replaces or appends items. An empty page sets Complete,
     * which stops further footer loads.
     */
    private fun loadCategoryAlbumList() {
        mHolderScope?.launch(Dispatchers.IO) {
            // A mTabPosition outside the list gives an empty tab name, which ends the load
            // without touching the trailing state.
            val tabName = mModuleData?.tabList?.getOrNull(mTabPosition)?.tabName ?: ""
            if (tabName.isEmpty()) {
                XMLog.e(TAG, "refreshCategoryContent: tab name is null")
                return@launch
            }
            // Copies taken before the fetch so the response can be matched to the tab and page it
            // was requested for.
            val localPosition = mTabPosition
            val localPage = mPageNumber
            val mediaId =
                MediaIdBuilder.createPremiumTabId(
                    tabName,
                    mModuleData?.tabList?.get(mTabPosition)?.categoryId
                )
            val flow = MediaService.fetchVipCategoryList(
                mediaId,
                mPageNumber,
                20
            )
            // If fetchVipCategoryList returns null, the safe calls skip collection and the footer
            // state stays as it was.
            flow?.catch { e ->
                XMLog.e(TAG, "onError:(vip category) $e")
                withContext(Dispatchers.Main.immediate) {
                    mAdapterHelper.trailingLoadState = LoadState.Error(e)
                }
            }?.flowOn(Dispatchers.IO)
                ?.collect { response ->
                    XMLog.d(TAG, "refreshCategoryContent: $response")
                    // a response for a tab that is no longer selected is dropped
                    if (localPosition != mTabPosition) {
                        XMLog.i(TAG, "refreshCategoryContent: params changed!")
                        return@collect
                    }
                    // A response with null items ends here without changing the footer state.
                    val list = response.items ?: return@collect

                    withContext(Dispatchers.Main.immediate) {
                        if (list.isNotEmpty()) {
                            mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete
                            // Page 1 replaces the list and any other page appends. For example, a
                            // tab tap sets page 1 and replaces the list; the next footer load
                            // raises it to 2 and the result is added with addAll.
                            if (localPage == 1) {
                                // The replacement happens only when the content RecyclerView
                                // already has an adapter attached.
                                if (mContentRecyclerView.adapter != null) {
                                    mContentListAdapter.submitList(list)
                                }
                            } else {
                                mContentListAdapter.addAll(list)
                            }
                        } else {
                            mAdapterHelper.trailingLoadState = LoadState.NotLoading.Complete
                            XMLog.d(
                                TAG,
                                "refreshCategoryContent:category tag list is empty!"
                            )
                        }
                    }
                }
        } ?: XMLog.i(TAG, "mHolderScope not initialize")

    }


    private fun setupVipCategory(homeTabDetail: HomeTabDetail) {
        // The safe cast yields null for any other module class; every later tab lookup then finds
        // nothing.
        val topPageModule = homeTabDetail.getModuleData() as? TopPageModule
        mModuleData = topPageModule

        // Falls back to a fixed title when the module has none.
        mModuleTitle?.text = homeTabDetail.title ?: "会员精选"

        // Exposure event sent on every bind, carrying the first tab's display name.
        TraceManager2.EventBuilder().apply {
            metaId = 61742
            serviceId = "slipPage"
            putProperty("channelId", commonFragment?.tabId.toString())
            putProperty("channelName", commonFragment?.tabName)
            // Reports the first tab, or null when tabList is empty.
            putProperty("album_sec_Classification", mModuleData?.tabList?.getOrNull(0)?.displayName)
            TraceEventHelper.putFinalProperties(this, "currPage", "频道页", "exploreType", "频道页")
        }

        // 标签名称列表
        mNameRecyclerView.apply recycler@{
            // The name list is built only once per holder. A later bind resubmits the current
            // names; the click listener reads mModuleData at click time.
            if (mTagNameListAdapter == null) {
                val nameAdapter = CategoryNameAdapter()
                // Tabs whose displayName is null are dropped by mapNotNull. The adapter position
                // then indexes tabList directly, so the two line up only when every tab has a
                // name.
                nameAdapter.submitList(mModuleData?.tabList?.mapNotNull { it.displayName })
                nameAdapter.setOnItemClickListener(object :
                    CategoryNameAdapter.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Tapping the tab that is already selected does nothing.
                        if (position != mTabPosition) {
                            NetUtil.checkNetToast()
                            mTabPosition = position
                            // Resets paging for the new tab before loading. The name list is then
                            // scrolled so that the tapped name sits 200 px from the start, if the
                            // layout manager is linear.
                            mPageNumber = 1
                            loadCategoryAlbumList()
                            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                                position,
                                200
                            )

                            TraceManager2.EventBuilder().click(61743, null, null).apply {
                                putProperty(
                                    "channelId",
                                    commonFragment?.tabId.toString()
                                )
                                putProperty("channelName", commonFragment?.tabName)
                                TraceEventHelper.putFinalProperties(
                                    this,
                                    "album_sec_Classification",
                                    mModuleData?.tabList?.get(mTabPosition)?.displayName,
                                    "currPage",
                                    "频道页"
                                )
                            }
                        }
                    }
                })
                mTagNameListAdapter = nameAdapter
                // Names run vertically in landscape and horizontally in portrait. This is set only
                // on the first bind.
                layoutManager = LinearLayoutManager(
                    itemView.context,
                    if (ScreenUtil.isLandscape()) {
                        OrientationHelper.VERTICAL
                    } else {
                        OrientationHelper.HORIZONTAL
                    }, false
                )

                // The count check keeps rebinds from stacking another decoration on the same
                // RecyclerView.
                if (this.itemDecorationCount < 1) {
                    val itemDecoration =
                        MaterialDividerItemDecoration(
                            itemView.context,
                            ListAdaptHelper.ORIENTATION_LANDxV_PORTxH
                        ).apply {
                            // A transparent divider, so it acts only as px_32 of spacing between
                            // names.
                            this.dividerThickness = this@recycler.resources.getDimension(dimen.px_32).toInt()
                            this.dividerColor = ContextCompat.getColor(
                                this@recycler.context,
                                R.color.transparent
                            )
                        }
                    addItemDecoration(itemDecoration)
                }
                adapter = mTagNameListAdapter
            }
            // Runs on every bind, so a reused holder shows the names of the module just bound.
            mTagNameListAdapter?.submitList(mModuleData?.tabList?.mapNotNull { it.displayName })
        }

        // 通用模块内容布局
        mContentRecyclerView.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // Landscape shows the module's preloaded selectedTab albums in the plain adapter, with
            // no footer. Portrait attaches the footer-wrapped adapter and submits nothing here, so
            // its content comes only from loadCategoryAlbumList.
            if (ScreenUtil.isLandscape()) {

                adapter = mContentListAdapter
                mContentListAdapter.submitList(mModuleData?.selectedTab?.albumList?.map { it.convertToMediaItem() })
            } else {
                adapter = mAdapterHelper.adapter
            }
            // A new grid layout is set on every bind, using SPAN_COUNT_H4_V4 spans with horizontal
            // scrolling turned off.
            layoutManager =
                object : GridLayoutManager(
                    itemView.context,
                    ListAdaptHelper.SPAN_COUNT_H4_V4,
                    RecyclerView.VERTICAL, false
                ) {
                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }

            // Adds the shared holder decoration only once per RecyclerView.
            if (this.itemDecorationCount < 1) {
                addItemDecoration(createViewHolderRecyclerDecoration(this.context))
            }
        }

        // Resets the footer on every bind, so loading can resume even after an earlier Complete.
        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete

        // The listener is replaced on each bind. It sends category type 22 and the whole current
        // module as JSON to CategoryActivity, then reports a click tagged with the selected tab.
        mCategoryMore?.setOnClickListener {
            NetUtil.checkNetToast()
            navigate("/activity/CategoryActivity") {
                withInt(
                    "category_type",
                    22
                )
                withString("category_data", this@VipCategoryViewHolder.mModuleData?.toJson())
            }

            TraceManager2.EventBuilder().apply {
                click(61745, null, null)
                putProperty("channelId", commonFragment?.tabId.toString())
                putProperty("channelName", commonFragment?.tabName)
                TraceEventHelper.putFinalProperties(
                    this,
                    "album_sec_Classification",
                    mModuleData?.tabList?.getOrNull(mTabPosition)?.displayName,
                    "currPage",
                    "频道页"
                )
            }
        }
    }

    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        // Only module type 22 is bound. Any other type is logged and the views keep their previous
        // state.
        if (homeTabDetail.moduleType != 22) {
            XMLog.e(
                TAG,
                "convert: Module-Data type not match: ${homeTabDetail.moduleType}"
            )
            return
        }

        setupVipCategory(homeTabDetail)
    }

    /**
     * Returns the content grid for nested scrolling only when it is a ChildRecyclerView, and null
     * otherwise.
     */
    override fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        if (mContentRecyclerView is ChildRecyclerView) {
            return mContentRecyclerView as ChildRecyclerView
        }
        return null
    }
}
