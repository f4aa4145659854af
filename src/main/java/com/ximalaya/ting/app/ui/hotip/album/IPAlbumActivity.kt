/*
 * Shows a paged grid of albums for the id passed in the launch intent, with a footer that loads
 * more pages. initBundle stores that id in the view model and asks for the first page when no
 * albums are held yet. initView puts the helper's combined adapter on the list, so album rows come
 * first and the load-state footer follows. initViewObservable then sends each album list to
 * IPAlbumAdapter and each load state to the footer. The footer's listener asks the view model for
 * further pages, or for the first page again on retry.
 */
package com.ximalaya.ting.app.ui.hotip.album

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/IpAlbumActivity")
class IPAlbumActivity : Hilt_IPAlbumActivity<IPAlbumViewModel>() {

    companion object {
        const val EXTRA_KEY_IP_TITLE = "hot_ip_title"
        const val EXTRA_KEY_IP_ID = "hot_ip_id"

        private const val TAG = "IPAlbumActivity"
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_common_album_list
    }

    private val rvAlbumList by lazy { findViewById<RecyclerView?>(R.id.rv_album_list) }

    /**
     * Created with the instance, before the helper fields below, which read it during their own
     * initialisation; Kotlin runs property initialisers top to bottom, so moving this below them
     * would pass null.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        // Only a Loading state blocks a request, so the footer cannot start a second page while
        // one is in flight; NotLoading, None and Error all let the next one through.
        override fun isAllowLoading(): Boolean {
            // no state yet => loading allowed
            return mViewModel.mLoadState.value == null || when (mViewModel.mLoadState.value as LoadState) {
                is LoadState.NotLoading -> true
                is LoadState.None -> true
                is LoadState.Error -> true
                is LoadState.Loading -> false
            }
        }

        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            // 判断有数据
            val data = mViewModel.mAlbumContentLiveData.value
            // A null or empty list means the first page itself failed, so retrying restarts
            // from page one.
            if (data.isNullOrEmpty()) {
                mViewModel.loadFirstPage()
                return
            }
            mViewModel.loadMoreAlbumContent()
        }

        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreAlbumContent()
        }
    }

    private val mContentAdapter: IPAlbumAdapter = IPAlbumAdapter()

    /**
     * Wraps the listener in the footer adapter that shows trailing load states and calls onLoad
     * and onFailRetry.
     */
    private val mTrailingLoadStateAdapter: TrailingLoadStateAdapter<CommonLoadMoreAdapter.CustomVH> =
        CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

    /**
     * Combines the content adapter with the footer; the helper's adapter, not mContentAdapter,
     * must go on the RecyclerView or the footer never appears.
     */
    private val mAdapterHelper: QuickAdapterHelper =
        QuickAdapterHelper.Builder(mContentAdapter).setTrailingLoadStateAdapter(mTrailingLoadStateAdapter).build()

    override fun layoutMode(): Int {
        return if (ScreenUtil.isLandscape()) 4 else 32
    }

    override fun enableTitleBar(): Boolean {
        return true
    }

    override fun getPageTitle(): String {
        // A missing title extra gives an empty title instead of null.
        return intent.getStringExtra(EXTRA_KEY_IP_TITLE).orEmpty()
    }

    override fun initBundle() {
        super.initBundle()
        // The id is stored before the load below is requested.
        mViewModel.mHotIPId.set(intent.getStringExtra(EXTRA_KEY_IP_ID))
        // 没有数据 => load
        val data = mViewModel.mAlbumContentLiveData.value
        // Skips the request when the view model already holds albums, so existing content is not
        // fetched again.
        if (data.isNullOrEmpty()) {
            mViewModel.loadFirstPage()
        }
    }

    override fun initView() {
        rvAlbumList?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = mAdapterHelper.adapter
            // Span count comes from the shared ListAdaptHelper constant, with no per-item span
            // lookup.
            layoutManager = GridLayoutManager(
                this@IPAlbumActivity,
                ListAdaptHelper.SPAN_COUNT_H2_V1,
                GridLayoutManager.VERTICAL,
                false
            )
            // Adds the decoration only once, so another initView call does not stack spacing.
            if (itemDecorationCount < 1) {
                addItemDecoration(createRecyclerVerticalDecoration(context))
            }
        }
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.mAlbumContentLiveData, ::setupContent)
        // Each new state replaces the footer state, and isAllowLoading reads the same LiveData.
        mViewModel.mLoadState.observe(this) {
            mAdapterHelper.trailingLoadState = it
        }
    }

    private fun setupContent(albumList: List<SmartApiAlbum>?) {
        mContentAdapter.submitList(albumList)
    }
}
