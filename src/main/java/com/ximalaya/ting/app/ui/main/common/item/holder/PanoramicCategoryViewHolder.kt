/*
 * Binds a home-tab module that shows a row of category tags above a grid of albums, and loads that
 * grid from MediaService page by page for the selected tag. convert passes only module type 25 to
 * setupContent. setupContent reads the module data, restores the selected tag's id and name, sets
 * up the tag list and the album grid, and resets the trailing load state. Tag clicks and the
 * trailing load-more listener both go through loadCategoryAlbumList, which uses mTagId, mTagName
 * and mPageNumber as the query state. In portrait the grid sits behind mAdapterHelper, so pages
 * load as the user scrolls; in landscape it shows the module's own albums with no trailing loader.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryPreviewBindingAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.PanoramicCategoryModule
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.sdk.service.MediaService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.trace.TraceManager2

class PanoramicCategoryViewHolder(
    itemView: View,
    commonFragment: CommonFragment
) : ModuleBaseHolder(itemView, commonFragment) {

    companion object {
        private const val TAG = "PanoramicViewHolder"
    }

    private val mNameRecyclerView: RecyclerView by lazy {
        itemView.findViewById<RecyclerView>(R.id.rv_category_name)
    }

    private val mContentRecyclerView: RecyclerView by lazy {
        itemView.findViewById<RecyclerView>(R.id.rv_category_content)
    }

    /**
     * These lookups are nullable because the layout may lack these views; every use goes through
     * ?., so binding still works without them.
     */
    private val mContentMore: TextView? by lazy {
        itemView.findViewById<TextView>(R.id.tv_module_more)
    }

    private val mContentMoreIcon: TextView? by lazy {
        itemView.findViewById<TextView>(R.id.tv_module_more_arrow)
    }

    private val mEmptyLayout: LinearLayout? by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_empty_view)
    }

    internal var mModuleData: PanoramicCategoryModule? = null

    private var mTagNameListAdapter: CategoryNameAdapter? = null

    /**
     * Index in the module's tagList of the selected tag. It is kept across rebinds, so
     * setupContent re-reads the id and name at this index.
     */
    private var mTagPosition: Int = 0
    /**
     * Page last requested for the current tag. It starts at 0, so the first load-more call raises
     * it to 1 and fetches the first page; a tag click sets it straight to 1.
     */
    internal var mPageNumber: Int = 0
    /**
     * -1 means no tag is known, and loadCategoryAlbumList refuses to fetch while this is negative.
     */
    internal var mTagId: Int = -1

    internal var mTagName: String? = null

    /**
     * Only a tag switch cancels this job, so a slow response for the old tag cannot replace the
     * new tag's list. Load-more calls overwrite it without cancelling.
     */
    private var mLoadJob: Job? = null

    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {

        // Advances the page before loading; for example, after page 2 has been shown, the next
        // load-more request fetches page 3.
        override fun onLoad() {
            mPageNumber++
            XMLog.d(
                TAG,
                "load next, mPageNumber: ${mPageNumber}"
            )
            loadCategoryAlbumList()
        }

        // Leaves mPageNumber unchanged, so the failed request is repeated for the same page.
        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            loadCategoryAlbumList()
        }

        override fun isAllowLoading(): Boolean {
            return super.isAllowLoading()
        }
    }


    /**
     * Album grid adapter. A click opens the album detail for the item's mediaId and reports the
     * albumId read from that mediaId, parsed as a Uri, together with the current tag id.
     */
    val mContentListAdapter = CategoryPreviewBindingAdapter().apply {
        setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<MediaBrowserCompat.MediaItem> {
            override fun onClick(
                adapter: BaseQuickAdapter<MediaBrowserCompat.MediaItem, *>,
                view: View,
                position: Int
            ) {
                navigate("/album/detail") {
                    withString("album_media_id", adapter.getItem(position)?.mediaId)
                }
                val event = TraceManager2.Trace()
                event.setup(64329, null, null)
                event.put("albumId", Uri.parse(adapter.getItem(position)?.mediaId).albumId)
                event.put("label_tab_id", mTagId.toString())
                event.put("currPage", "panoramicSoundPage")
                event.put("xmRequestId", "")
                event.send()
            }
        })
    }
    /**
     * Footer adapter that passes load-more and retry requests to mTrailingListener.
     */
    private val mTrailingLoadStateAdapter =
        CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

    /**
     * Joins the album adapter and the footer. Only portrait attaches this combined adapter, so
     * only portrait pages on scroll.
     */
    internal val mAdapterHelper =
        QuickAdapterHelper.Builder(mContentListAdapter)
            .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
            .build()


    private fun setupContent(homeTabDetail: HomeTabDetail) {


        // Safe cast: for any other module type mModuleData becomes null, and the steps below fall
        // back to empty lists or do nothing.
        mModuleData = homeTabDetail.getModuleData() as? PanoramicCategoryModule

        mContentMoreIcon?.iconfont(R.string.icon_right)

        // 模块曝光上报
        if (!mModuleData?.tagList.isNullOrEmpty()) {
            // Sends the first tag's name and id with the ids of the module's preloaded albums;
            // nothing is sent when there are no tags.
            val event = TraceManager2.Trace()
            event.metaId = 63015
            event.serviceId = "slipPage"
            event.put("albumId", mModuleData?.albumList?.map { it.id }.toString())
            event.put("label_tab_name", mModuleData?.tagList?.get(0)?.name)
            event.put("label_tab_id", mModuleData?.tagList?.get(0)?.id.toString())
            event.put("currPage", "panoramicSoundPage")
            event.put("exploreType", "panoramicSoundPage")
            event.send()
        }


        // getOrNull keeps the previous id and name when the saved position is past the end of the
        // current list, e.g. position 3 with only two tags.
        mModuleData?.tagList?.getOrNull(mTagPosition)?.let {
            mTagId = it.id ?: -1
            mTagName = it.name
        }

        mNameRecyclerView.apply {
            // The name adapter is built only on the first bind; later binds resubmit the current
            // tag names and keep the selected position.
            if (mTagNameListAdapter == null) {
                mTagNameListAdapter =
                    CategoryNameAdapter().apply {
                        submitList(mModuleData?.tagList?.mapNotNull { it.name })
                        setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
                            override fun onItemClick(position: Int) {
                                // Reselecting the current tag does nothing, so there is no
                                // repeated request or scroll.
                                if (mTagPosition == position) {
                                    return
                                }
                                mTagPosition = position
                                mModuleData?.tagList?.get(position)?.let {
                                    mTagId = it.id ?: -1
                                    mTagName = it.name

                                }
                                // A new tag restarts at page 1, which makes the response replace
                                // the grid instead of appending to it.
                                mPageNumber = 1
                                mLoadJob?.cancel()
                                loadCategoryAlbumList()

                                // 居前显示
                                (mNameRecyclerView.layoutManager as? LinearLayoutManager)
                                    ?.scrollToPositionWithOffset(position, 200)
                            }
                        })
                    }
                adapter = mTagNameListAdapter
                val layoutManager = LinearLayoutManager(
                    itemView.context,
                    ListAdaptHelper.ORIENTATION_LANDxV_PORTxH,
                    false
                )

                this.layoutManager = layoutManager
                // This guard stops each rebind from stacking another divider on the same
                // RecyclerView.
                if (itemDecorationCount < 1) {
                    val separator = MaterialDividerItemDecoration(
                        itemView.context,
                        ListAdaptHelper.ORIENTATION_LANDxV_PORTxH
                    ).apply {
                        dividerThickness =
                            resources.getDimension(BaseR.dimen.px_32).toInt()
                        // The divider is transparent, so it only adds a px_32 gap between tag
                        // names.
                        dividerColor = ContextCompat.getColor(context, R.color.transparent)

                    }
                    addItemDecoration(separator)
                }
            }
            adapter = mTagNameListAdapter
            mTagNameListAdapter?.submitList(mModuleData?.tagList?.mapNotNull { it.name })
        }

        // A null albumList gives false here, so a missing list hides the empty view instead of
        // showing it.
        if (mModuleData?.albumList?.isEmpty() == true) {
            mEmptyLayout?.visibility = View.VISIBLE
        } else {
            mEmptyLayout?.visibility = View.GONE
        }

        mContentRecyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Landscape shows the module's preloaded albums directly. Portrait attaches the
            // helper's combined adapter and leaves filling the grid to the load-more path.
            if (ScreenUtil.isLandscape()) {
                adapter = mContentListAdapter
                mContentListAdapter.submitList(mModuleData?.albumList?.map {
                    it.convertToMediaItem()
                })
            } else {
                adapter = mAdapterHelper.adapter
            }
            // A new vertical grid manager is created on every bind. Horizontal scrolling is turned
            // off, so the grid never takes sideways gestures.
            layoutManager = object : GridLayoutManager(
                itemView.context, ListAdaptHelper.SPAN_COUNT_H4_V4, GridLayoutManager.VERTICAL, false
            ) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }

            // Same guard as for the tag list, so rebinding adds the grid decoration only once.
            if (itemDecorationCount < 1) {
                addItemDecoration(
                    createViewHolderRecyclerDecoration(context)
                )
            }
        }

        // Resetting to Incomplete lets the footer ask for more again after an earlier Complete or
        // Error on this holder.
        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete
        // Opens the full category screen with type 25 and the whole module serialized to JSON,
        // then reports the click.
        mContentMore?.setOnClickListener {
            navigate("/activity/CategoryActivity") {
                withInt("category_type", 25)
                withString("category_data", mModuleData?.toJson())
            }
            val event = TraceManager2.Trace()
            event.setup(64330, null, null)
            event.put("currPage", "panoramicSoundPage")
            event.put("xmRequestId", "")
            event.send()
        }
    }

    /**
     * Hands the content list to the base holder only when it is a ChildRecyclerView; otherwise
     * returns null.
     */
    override fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        return mContentRecyclerView as? ChildRecyclerView
    }

    /**
     * Only module type 25 is bound. Any other type is just logged, and the views keep whatever
     * they last showed.
     */
    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        //convert原始数据类型
        when (homeTabDetail.moduleType) {
            25 -> homeTabDetail.also {
                setupContent(it)
            }
            else -> XMLog.e(
                TAG,
                "convert: Module-Data type not match: ${homeTabDetail.moduleType}"
            )
        }
    }

    private fun loadCategoryAlbumList() {
        // Runs in mHolderScope. When that scope is null nothing starts and mLoadJob becomes null.
        mLoadJob = mHolderScope?.launch {
            NetUtil.checkNetToast()
            // No request is made without a tag id. The -1 default ends up here when no tag was
            // found at mTagPosition.
            if (mTagId < 0) {
                XMLog.e(TAG, "refreshCategoryContent: Tag id is null")
                return@launch
            }
            // Snapshot of the page at launch, so a later change to mPageNumber cannot switch this
            // response between replacing and appending.
            val pageNumber = mPageNumber
            // Landscape asks for 9 albums per page and portrait for 20.
            val pageSize = if (ScreenUtil.isLandscape()) {
                9
            } else {
                20
            }
            MediaService.fetchPanoramicCategoryList(
                mTagId, mPageNumber, pageSize
            ).catch { e ->
                XMLog.e(
                    TAG,
                    "onError:refreshCategoryContent tag ${e.message}"
                )

                // flowOn(Dispatchers.IO) comes after catch, so this handler runs on IO and must
                // switch to the main thread before touching adapter state.
                withContext(Dispatchers.Main.immediate) {
                    mAdapterHelper.trailingLoadState = LoadState.Error(e)
                }

            }.flowOn(Dispatchers.IO)
                .collect {
                    // When items are present: hide the empty view and allow further load-more;
                    // page 1 then replaces the grid and later pages append to it.
                    if (!it.items.isNullOrEmpty()) {
                        // not null
                        mEmptyLayout?.gone()
                        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete
                        if (pageNumber == 1) {   //第一次加载刷新
                            mContentListAdapter.submitList(it.items)
                        } else {
                            mContentListAdapter.addAll(it.items!!)
                        }


                        //各模块专辑曝光
                        val albumIds = it.items?.map { mediaItem ->
                            Uri.parse(mediaItem.mediaId).albumId
                        }
                        // Reports this page's album ids, each parsed from its mediaId, with the
                        // current tag name and id.
                        val event = TraceManager2.Trace()
                        event.setup(63014, null, null)
                        event.put("albumId", albumIds.toString())
                        event.put("label_tab_name", mTagName.toString())
                        event.put("label_tab_id", mTagId.toString())
                        event.put("currPage", "panoramicSoundPage")
                        event.send()

                    } else {
                        XMLog.e(
                            TAG,
                            "onChildrenLoaded:category tag list is empty! $it"
                        )
                        // An empty page marks loading complete so the footer stops asking. On page
                        // 1 it also clears the grid and shows the empty view; on later pages the
                        // albums already shown stay.
                        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Complete

                        if (pageNumber == 1) {   //第一次加载刷新
                            mContentListAdapter.submitList(emptyList())
                            mEmptyLayout?.visible()
                        }
                    }
                }
        }
    }
}
