/*
 * Shows a grid of recently played albums that arrives as a JSON string in the intent. initBundle
 * parses that string into the view model's LiveData list. initView shows the empty view when that
 * list is null or empty, then sets up the grid and adapter. An observer resubmits the list
 * whenever the LiveData value is replaced. A click sends a trace event and opens the album detail,
 * then clears the album's updated-track count in the view model, the adapter and the badge
 * observers. Every resume sends a page-view trace.
 */
package com.ximalaya.ting.app.ui.recently

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.RecentItem
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.observable.AlbumStateObservable
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmField

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/RecentlyListenActivity")
class RecentlyListenActivity : Hilt_RecentlyListenActivity<RecentlyListenViewModel>() {

    companion object {
        private const val TAG: String = "RecentlyListenActivity"

        const val EXTRA_KEY_TITLE = "title"
        const val EXTRA_KEY_DATA = "recent_listen_list"

        /**
         * The item is looked up by position in the view model list, not in the adapter, so both
         * must hold the same order.
         */
        @JvmStatic
        private fun dispatchItemClick(
            activity: RecentlyListenActivity,
            recyclerView: RecyclerView,
            adapter: BaseQuickAdapter<RecentItem, *>,
            view: View,
            position: Int
        ) {
            NetUtil.checkNetToast()
            val recentItemList = activity.mViewModel
                .mRecentItemList.value
            val recentItem = recentItemList?.get(position)
            val album = recentItem?.album
            val mid = album?.mediaId
            val id = Uri.parse(mid).albumId.toString()

            TraceManager2.EventBuilder().apply {
                click(61709, null, null)
                putProperty("from", "1")
                putProperty("albumId", id)
                // The reported position is 1-based: the first tile is sent as "1".
                putProperty("position", (position + 1).toString())
                putProperty("currPage", "oftenLisenPage")
                send()
            }

            // The raw media id is passed on, not the album id parsed above for the trace.
            recyclerView.navigate("/album/detail") {
                this.withString("album_media_id", mid)
            }

            //设置红点状态
            val list =
                activity.mViewModel.mRecentItemList.value
            val item = list?.get(position)
            item?.apply {
                // The album is replaced by a copy with a zero updated-track count; the item itself
                // is changed in place.
                val copyAlbum = this.album?.copy(updatedTracksCount = 0)
                this.album = copyAlbum
                activity.mViewModel.resetUpdatedTrackCount(copyAlbum?.mediaId)
                AlbumStateObservable.notifyBadgeStateChange(copyAlbum?.mediaId)
            }?.let {
                // Setting one element does not replace the LiveData value, so the observer does
                // not fire; the adapter is updated directly at the same position to redraw the
                // badge.
                activity.mViewModel
                    .mRecentItemList.value?.set(position, it)
                adapter.set(position, it)
            }
        }
    }


    @JvmField
    var title: String? = null

    override fun enableTitleBar(): Boolean = true

    /**
     * The title comes from the field first, then the intent extra, then the default text.
     */
    override fun getPageTitle(): String = title ?: intent?.getStringExtra(EXTRA_KEY_TITLE) ?: "最近常听"

    private val rvRecentlyListen: RecyclerView? by lazy {
        findViewById(R.id.rv_album_list)
    }

    override fun initBundle() {
        super.initBundle()
        // A missing extra leaves the list as it was. A parse failure shows the empty view and logs
        // the error, and it also leaves the list unchanged.
        intent.getStringExtra(EXTRA_KEY_DATA)?.let {
            try {
                mViewModel.mRecentItemList.value =
                    it.fromJson(object : TypeToken<List<RecentItem>>() {}.type)
            } catch (e: Exception) {
                showNoDataView()
                e.printStackTrace()
                XMLog.e(TAG, "initBundle: $e")
            }
        }
    }

    override fun initView() {
        val recentItem = mViewModel.mRecentItemList.value
        // The empty view is shown, but the grid is still set up so data that arrives later can be
        // displayed.
        if (recentItem.isNullOrEmpty()) {
            showNoDataView()
        }
        rvRecentlyListen?.let {
            it.layoutManager = GridLayoutManager(this, ListAdaptHelper.SPAN_COUNT_H2_V1, GridLayoutManager.VERTICAL, false)
            val adapter = RecentlyListenBindingAdapter()
            // The current list is submitted once here; later replacements arrive through the
            // observer in initViewObservable.
            adapter.submitList(mViewModel.mRecentItemList.value)
            adapter.setOnItemClickListener { clickedAdapter, view, position ->
                dispatchItemClick(this, it, clickedAdapter, view, position)
            }
            it.adapter = adapter
            // This check keeps a second initView call on the same RecyclerView from stacking
            // another divider.
            if (it.itemDecorationCount < 1) {
                it.addItemDecoration(createRecyclerVerticalDecoration(it.context))
            }
        }
    }

    override fun initViewObservable() {
        observeLiveData(this, mViewModel.mRecentItemList) { data ->
            refreshData(data)
        }
    }

    /**
     * This does nothing when the RecyclerView is missing or its adapter is of another type.
     */
    fun refreshData(data: List<RecentItem>) {
        (rvRecentlyListen?.adapter as? RecentlyListenBindingAdapter)?.submitList(data)
    }

    override fun layoutMode(): Int {
        // The mode depends only on the orientation at the time of the call.
        return if (ScreenUtil.isLandscape()) {
            4
        } else {
            32
        }
    }

    override fun onBindLayout(): Int = R.layout.activity_common_album_list

    override fun onResume() {
        super.onResume()
        // The page-view event is sent on every resume, including when coming back from the album
        // detail.
        TraceManager2.EventBuilder().apply {
            pageView(61707, "oftenLisenPage", null)
            putProperty("from", "1")
            putProperty("currPage", "oftenLisenPage")
            send()
        }
    }

}
