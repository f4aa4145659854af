/*
 * Shows the content of one rank, or of several ranks as tabs, in a grid with a load-more footer.
 * The arguments choose between the two modes and fill the view model's rank id, content type or
 * rank list, then start the first page. The fragment observes the view model's list, load state
 * and error LiveData to fill the adapter, drive the footer and show the network error view.
 * Selecting a tab asks the view model to refresh for that tab's position. Tapping an item uses its
 * content_type extra to open the announcer page or album page, or to play or toggle audio.
 */
package com.ximalaya.ting.app.ui.rank.detail

import android.os.Build
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.google.android.material.tabs.TabLayout
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.RankWithCategoryModuleItem
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.PlayerService
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseMvvmFragment::class)
class RankDetailFragment : Hilt_RankDetailFragment<RankDetailViewModel>() {
    private val TAG = "RankDetailFragment"

    /**
     * Footer callbacks. A retry while the loaded list is empty restarts from the first page, and
     * otherwise retries only the next page. A null list is not empty here, so it takes the
     * load-more branch.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            val listData = mViewModel.mRankContentLiveData.value
            if (listData != null && listData.isEmpty()) {
                mViewModel.loadFirstPage()
            } else {
                mViewModel.loadMoreRankContent()
            }
        }

        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreRankContent()
        }

        override fun isAllowLoading(): Boolean {
            // A null state counts as idle, so loading is allowed before the view model has posted
            // any state.
            if (mViewModel.mLoadState.value == null) {
                return true
            }
            // Only an in-flight load blocks another one, and a failed state still allows the
            // footer to trigger a load.
            return when (mViewModel.mLoadState.value as LoadState) {
                is LoadState.None -> true
                is LoadState.NotLoading -> true
                is LoadState.Loading -> false
                is LoadState.Error -> true
            }
        }
    }

    private val mContentAdapter: RankDetailItemAdapter = RankDetailItemAdapter()
    private val mTrailingLoadStateAdapter: TrailingLoadStateAdapter<CommonLoadMoreAdapter.CustomVH> =
        CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)
    /**
     * The helper joins the content adapter and the footer into one adapter, and that combined
     * adapter is the one the RecyclerView receives.
     */
    private val mAdapterHelper: QuickAdapterHelper = QuickAdapterHelper.Builder(mContentAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    private val tabLayoutRank: TabLayout? by lazy {
        findViewById(R.id.tab_layout_rank)
    }

    private val rvRankContent: RecyclerView? by lazy {
        findViewById(R.id.rv_rank_content)
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_rank_detail
    }

    override fun initBundle() {
        super.initBundle()
        arguments?.let {
            val rankType = it.getString("rank_type")
            // "2" is a single rank identified by numeric strings. "3" is a list of ranks shown as
            // tabs. Any other value, or missing arguments, loads nothing.
            when (rankType) {
                "2" -> {
                    val rankIdStr = it.getString("rank_id")
                    val contentType = it.getString("rank_content_type")
                    XMLog.e(TAG, "initBundle: rank params >> rankIdStr: $rankIdStr,  contentType : $contentType")
                    // toInt throws on non-numeric text and the catch only logs it. A bad content
                    // type therefore leaves the rank id unset and skips loading. Null strings set
                    // null without throwing.
                    try {
                        mViewModel.mRankContentType.set(contentType?.toInt())
                        mViewModel.mRankId.set(rankIdStr?.toInt())
                        // Content the view model already holds is kept rather than reloaded.
                        if (mViewModel.mRankContentLiveData.value.isNullOrEmpty()) {
                            mViewModel.loadFirstPage()
                        }
                    } catch (e: Exception) {
                        XMLog.e(TAG, "rankIdStr: number format error >> $rankIdStr,  contentType >> $contentType")
                        e.printStackTrace()
                    }
                }
                "3" -> {
                    // On API 33 and newer the class-typed overload is used, and older versions use
                    // the untyped call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        mViewModel.mRankIdArrayLiveData.value =
                            arguments?.getParcelableArrayList("rank_id_list", RankWithCategoryModuleItem::class.java)
                    } else {
                        mViewModel.mRankIdArrayLiveData.value = arguments?.getParcelableArrayList("rank_id_list")
                    }
                    if (mViewModel.mRankContentLiveData.value.isNullOrEmpty()) {
                        mViewModel.loadFirstPage()
                    }
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        tabLayoutRank?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The tab position is passed as an index, which lines up with the rank list
                    // because initView adds tabs in that list's order.
                    mViewModel.refreshContentWhenTabChange(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        mContentAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as MediaBrowserCompat.MediaItem?)?.let {
            val extras = it.description?.extras
            when (extras?.getString("content_type")) {
                "vnd.android.cursor.item/artist" -> {
                    navigate("/activity/AnnouncerActivity") {
                        withString("announcer_name", it.description?.title.toString())
                        // The announcer id comes from the description's media id, while the album
                        // case uses the item's own mediaId.
                        withString("announcer_id", it.description?.mediaId)
                    }
                }

                "vnd.android.cursor.item/album" -> {
                    navigate("/album/detail") {
                        withString("album_media_id", it.mediaId)
                    }
                }

                "vnd.android.cursor.item/audio" -> {
                    XMLog.e(TAG, "jumpPage: track-rank no page to get")
                    // Player calls run on the IO dispatcher. A different item starts playing by
                    // its id, or the launch returns if that id is null. The current item toggles
                    // between pause and play.
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (PlayerService.instance.getCurrentMediaId() != it.mediaId) {
                            PlayerService.instance.play(it.description?.mediaId ?: return@launch, null)
                        } else {
                            if (PlayerService.instance.isPlaying()) {
                                PlayerService.instance.pause()
                            } else {
                                PlayerService.instance.play()
                            }
                        }
                    }
                }

                else -> {
                    //no-op
                }
            }
        }
    }

    private fun setupContent(mediaItems: List<MediaBrowserCompat.MediaItem>) {
        // When no content type was set, 2 is passed to the adapter.
        mContentAdapter.submitList(mediaItems, mViewModel.mRankContentType.get() ?: 2)
    }

    override fun initView(mView: View) {
        // With no rank list the fragment is in single-rank mode and the tab bar is hidden.
        if (mViewModel.mRankIdArrayLiveData.value.isNullOrEmpty()) {
            tabLayoutRank?.visibility = View.GONE
        } else {
            tabLayoutRank?.let {
                // Existing tabs are cleared first so that running initView again does not
                // duplicate them.
                if (it.tabCount > 0) {
                    it.removeAllTabs()
                }
                it.setInlineLabel(true)
                mViewModel.mRankIdArrayLiveData.value?.forEach { item ->
                    val newTab = it.newTab()
                    newTab.text = item.title
                    it.addTab(newTab)
                }
            }
        }

        rvRankContent?.let {
            it.overScrollMode = View.OVER_SCROLL_NEVER
            it.adapter = mAdapterHelper.adapter
            it.layoutManager = GridLayoutManager(
                requireContext(), ListAdaptHelper.SPAN_COUNT_H2_V1, RecyclerView.VERTICAL, false
            )
            // The decoration is added only when none exists, so repeated initView calls do not
            // stack spacing.
            if (it.itemDecorationCount < 1) {
                it.addItemDecoration(createRecyclerVerticalDecoration(it.context))
            }
        }
    }

    override fun initViewObservable() {
        observeLiveData(this, mViewModel.mRankContentLiveData) {
            setupContent(it)
        }
        // Every load state from the view model is mirrored to the footer.
        mViewModel.mLoadState.observe(this) {
            mAdapterHelper.trailingLoadState = it
        }
        mViewModel.loadErrorPageState.observe(this) {
            // The footer is reset to None so it shows nothing while the full error view is
            // displayed.
            mAdapterHelper.trailingLoadState = LoadState.None
            showNetWorkErrView()
        }
    }

    override fun refreshData() {
        super.refreshData()
        // A refresh always reloads from the first page, whatever has already been loaded.
        mViewModel.loadFirstPage()
    }

}
