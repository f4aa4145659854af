/*
 * Binds a master-class category module: a list of tag names and a grid of albums for the selected
 * tag. In portrait the grid is paged by a trailing load-more footer. setupMasterCategory reads the
 * module, resolves mTagId and mTagName from mTagPosition, fills the name list and attaches the
 * grid. A tag tap or the footer's onLoad calls loadCategoryAlbumList, which fetches one page for
 * the tag through MediaService in mHolderScope and replaces or appends grid items. mTagPosition,
 * mTagId, mTagName and mPageNumber are the shared state and persist across binds.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import XMC.Base.Interface.ToStringHelper
import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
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
import com.ximalaya.ting.app.ui.main.common.model.module.MasterClassModule
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.MediaService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

private const val TAG = "MasterCategoryViewHolder"

/**
 * 大师课精选分类
 */
class MasterCategoryViewHolder(
    itemView: View,
    commonFragment: CommonFragment
) : ModuleBaseHolder(itemView, commonFragment) {

    companion object {

        private const val TAG = "MasterCategoryViewHolder"
    }

    private val mModuleTitle: TextView? by lazy {
        itemView.findViewById<TextView>(R.id.tv_module_title)
    }
    private val mNameRecyclerView: RecyclerView by lazy {
        itemView.findViewById<RecyclerView>(R.id.rv_category_name)
    }
    private val mContentRecyclerView: RecyclerView by lazy {
        itemView.findViewById<RecyclerView>(R.id.rv_category_content)
    }
    private val mCategoryMore: TextView? by lazy {
        itemView.findViewById<TextView>(R.id.tv_module_more)
    }

    private var mModuleData: MasterClassModule? = null
    private var mTagNameListAdapter: CategoryNameAdapter? = null
    /**
     * -1 means no tag has been resolved. Loads stop until a tag with an id is picked.
     */
    private var mTagId: Int = -1
    private var mTagName: String? = null
    /**
     * Index into tagList, kept across binds and changed only by a tap on a different name.
     */
    private var mTagPosition: Int = 0
    /**
     * 0 before any load. The first onLoad moves it to 1, so that reply replaces the grid.
     */
    private var mPageNumber = 0

    /**
     * Inside a property initializer, commonFragment is the non-null constructor parameter, so no
     * ?. is needed here. The click opens album details by mediaId and fills a trace with the
     * current mTagName.
     */
    val mContentListAdapter = CategoryPreviewBindingAdapter().apply {
        setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<MediaBrowserCompat.MediaItem> {
            override fun onClick(
                adapter: BaseQuickAdapter<MediaBrowserCompat.MediaItem, *>,
                view: View,
                position: Int
            ) {
                // 跳转到专辑详情页
                navigate("/album/detail") {
                    withString("album_media_id", adapter.getItem(position)?.mediaId)
                }
                val event = TraceManager2.Trace()
                event.setup(61741, null, null)
                event.put("channelId", commonFragment.tabId.toString())
                event.put("channelName", commonFragment.tabName)
                event.put("album_sec_Classification", mTagName)
                ToStringHelper.putProperties(
                    event,
                    "albumId",
                    adapter.getItem(position)?.mediaId,
                    "currPage",
                    "频道页"
                )
            }
        })
    }

    /**
     * Initializers run in source order, so the album adapter and this listener exist before the
     * trailing adapter and helper below are built from them.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {

        override fun isAllowLoading(): Boolean {
            return super.isAllowLoading()
        }

        // Retries the same page that failed, without advancing it.
        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            loadCategoryAlbumList()
        }

        // Advances to the next page before loading, so the first call requests page 1.
        override fun onLoad() {
            mPageNumber++
            XMLog.d(TAG, "load next page num:$mPageNumber")
            loadCategoryAlbumList()
        }
    }

    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter()
        .setOnLoadMoreListener(mTrailingListener)

    private val mAdapterHelper = QuickAdapterHelper.Builder(mContentListAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    /**
     * Returns early when there is no scope, and inside the coroutine when mTagId is below 0.
     */
    private fun loadCategoryAlbumList() {
        mHolderScope?.launch {
            NetUtil.checkNetToast()
            if (mTagId < 0) {
                Log.e(TAG, "refreshCategoryContent: category id is null")
                return@launch
            }
            // The tag id becomes a category id through MediaIdBuilder. Page and tag are copied so
            // the reply can be checked against the tag that is current when it arrives.
            val categoryId = MediaIdBuilder.createMasterClassCategoryId(mTagId)
            val pageNumber = mPageNumber
            val tagId = mTagId
            // Nine albums per page in landscape, twenty in portrait.
            val pageSize = if (ScreenUtil.isLandscape()) 9 else 20
            MediaService.fetchMasterCategoryList(categoryId, pageNumber, pageSize)
                .catch {
                    XMLog.e(TAG, "onError:category tag $it")
                    withContext(Dispatchers.Main.immediate) {
                        mAdapterHelper.trailingLoadState = LoadState.Error(it)
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect {
                    XMLog.d(TAG, "onChildrenLoaded: $it")
                    // A reply for a tag that is no longer selected is dropped. The page is not
                    // compared.
                    if (tagId != mTagId) return@collect
                    // Non-empty: Incomplete keeps paging, page 1 replaces the grid and later pages
                    // append. Empty: Complete stops paging and the grid keeps its items. collect
                    // runs on Main through the holder scope, so both state changes happen there.
                    if (!it.items.isNullOrEmpty()) {
                        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete
                        withContext(Dispatchers.Main.immediate) {
                            if (pageNumber == 1) {
                                mContentListAdapter.submitList(it.items)
                            } else {
                                mContentListAdapter.addAll(it.items!!)
                            }
                        }
                    } else {
                        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Complete
                        XMLog.d(TAG, "onChildrenLoaded:category tag list is empty!")
                    }
                }
        }
    }

    private fun setupMasterCategory(moduleHomeBean: HomeTabDetail) {
        // Data that is not a MasterClassModule gives null, and the name list and grid then get no
        // data.
        mModuleData = moduleHomeBean.getModuleData() as? MasterClassModule
        mModuleTitle?.text = moduleHomeBean.title ?: "大师课精选"
        // The ?. guards a null tagList, and getOrNull skips a list with no entry at
        // mTagPosition.
        mModuleData?.tagList?.getOrNull(mTagPosition)?.run {
            mTagId = id ?: -1
            mTagName = name
        }

        // The trace names the first tag in tagList, not the tag at mTagPosition.
        val slipEvent = TraceManager2.Trace()
        slipEvent.metaId = 61742
        slipEvent.serviceId = "slipPage"
        slipEvent.put("channelId", commonFragment?.tabId.toString())
        slipEvent.put("channelName", commonFragment?.tabName)
        slipEvent.put("album_sec_Classification", mModuleData?.tagList?.getOrNull(0)?.name)
        ToStringHelper.putProperties(slipEvent, "currPage", "频道页", "exploreType", "频道页")

        mNameRecyclerView.apply {
            // The name adapter, its click listener and layout are built only once. Later binds
            // resubmit the current tag names.
            if (mTagNameListAdapter == null) {
                mTagNameListAdapter = CategoryNameAdapter().apply {
                    submitList(mModuleData?.tagList?.mapNotNull { it.name })
                    setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
                        // Tapping the active tag does nothing. Otherwise the tag at the new
                        // position becomes current, the grid reloads from page 1 and the name
                        // scrolls to 200 px from the start of the list.
                        override fun onItemClick(position: Int) {
                            if (mTagPosition == position) {
                                return
                            }
                            mTagPosition = position
                            mModuleData?.tagList?.get(position)?.run {
                                mTagId = id ?: -1
                                mTagName = name
                            }
                            mPageNumber = 1
                            loadCategoryAlbumList()
                            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 200)
                            val clickEvent = TraceManager2.EventBuilder().click(61743, null, null)
                            clickEvent.put("channelId", commonFragment?.tabId.toString())
                            clickEvent.put("channelName", commonFragment?.tabName)
                            clickEvent.put("album_sec_Classification", mTagName)
                            clickEvent.put("currPage", "频道页")
                            clickEvent.send()
                        }
                    })
                }
                layoutManager =
                    LinearLayoutManager(itemView.context, ListAdaptHelper.ORIENTATION_LANDxV_PORTxH, false)
                if (itemDecorationCount < 1) {
                    addItemDecoration(MaterialDividerItemDecoration(itemView.context, ListAdaptHelper.ORIENTATION_LANDxV_PORTxH).apply {
                        setDividerThickness(resources.getDimension(BaseR.dimen.px_32).toInt())
                        setDividerColor(ContextCompat.getColor(context, R.color.transparent))
                    })
                }
                adapter = mTagNameListAdapter
            }
            // Runs on every bind, the first included, so the names always match this bind's
            // tagList.
            mTagNameListAdapter?.submitList(mModuleData?.tagList?.mapNotNull { it.name })
        }

        mContentRecyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Landscape shows the module's preloaded selectedTagAlbumList, converted to media
            // items, with no footer. Portrait attaches the helper's adapter, which carries the
            // footer.
            if (ScreenUtil.isLandscape()) {
                adapter = mContentListAdapter
                mContentListAdapter.submitList(mModuleData?.selectedTagAlbumList?.map { it.convertToMediaItem() })
            } else {
                adapter = mAdapterHelper.adapter
            }
            // A new vertical grid with SPAN_COUNT_H4_V4 columns is set on every bind, with
            // horizontal scrolling turned off.
            layoutManager = object : GridLayoutManager(
                itemView.context,
                ListAdaptHelper.SPAN_COUNT_H4_V4,
                RecyclerView.VERTICAL,
                false
            ) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            if (itemDecorationCount < 1) {
                addItemDecoration(
                    createViewHolderRecyclerDecoration(
                        context
                    )
                )
            }

            // Incomplete lets the footer ask for the next page, so in portrait this starts the
            // loading through onLoad.
            mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete
        }

        // More opens the category screen with category_type 19 and the whole module as JSON, then
        // checks the network and fills a click trace.
        mCategoryMore?.setOnClickListener {
            navigate("/activity/CategoryActivity") {
                withInt("category_type", 19)
                withString("category_data", mModuleData?.toJson())
            }
            NetUtil.checkNetToast()
            val moreEvent = TraceManager2.Trace()
            moreEvent.setup(61745, null, null)
            moreEvent.put("channelId", commonFragment?.tabId.toString())
            moreEvent.put("channelName", commonFragment?.tabName)
            ToStringHelper.putProperties(moreEvent, "album_sec_Classification", mTagName, "currPage", "频道页")
        }
    }

    /**
     * A null type or any type other than 19 is logged, and the views are left as they were.
     */
    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        val tabContentType = homeTabDetail.moduleType
        if (tabContentType == null
            || tabContentType != 19
        ) {
            Log.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
            return
        }
        setupMasterCategory(homeTabDetail)
    }

    /**
     * Returns null when the content list in the layout is not a ChildRecyclerView.
     */
    override fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        return mContentRecyclerView as? ChildRecyclerView
    }
}
