/*
 * Shows a grid of radio stations for one of three list kinds: recent, local or a normal category.
 * `navigate` puts the kind, a media id and a title into the route, and `onCreate` copies them into
 * the public fields. `initData` asks the view model for the list that matches the kind.
 * `initViewObservable` sends every list LiveData to `submitRadioList`, which either shows the
 * empty view or fills the adapter. Tapping a station asks the view model to play it, may open the
 * player, and then builds a click trace event.
 */
package com.ximalaya.ting.app.ui.main.radio

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.therouter.router.Route
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.player.PlayStatusManager
import com.ximalaya.ting.app.widget.decoration.GridPortDividerItemDecoration
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.model.PagingResponse
import com.ximalaya.ting.app.base.MediaBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import XMC.Base.Interface.ToStringHelper

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/RadioCategoryActivity")
class RadioCategoryActivity : Hilt_RadioCategoryActivity<RadioViewModel>(),
    TrailingLoadStateAdapter.OnTrailingListener {

    companion object {
        const val ARG_RADIO_MEDIA_ID = "arg_radio_media_Id"
        const val ARG_RADIO_TITLE = "arg_radio_title"
        const val ARG_RADIO_TYPE = "arg_radio_type"

        // 最近播放
        const val RADIO_TYPE_RECENT = 1
        // 省市
        const val RADIO_TYPE_LOCAL = 2
        // 正常分类
        const val RADIO_TYPE_NORMAL = 3

        /**
         * A null `mediaId` or `title` is handed to `withString` unchanged, so the page reads it
         * back as a null extra.
         */
        fun navigate(radioType: Int, mediaId: String?, title: String?) {
            navigate("/activity/RadioCategoryActivity") {
                withInt(ARG_RADIO_TYPE, radioType)
                withString(ARG_RADIO_MEDIA_ID, mediaId)
                withString(ARG_RADIO_TITLE, title)
            }
        }
    }

    /**
     * Both views stay null until `initView` finds them, and every use goes through a safe call.
     */
    private var rvRadio: RecyclerView? = null

    private var incEmpty: LinearLayout? = null

    /**
     * The adapter is created on first access, which happens in `initView` when the listener is
     * set.
     */
    private val mCategoryAdapter: RadioContentListAdapter by lazy {
        RadioContentListAdapter(R.layout.item_radio_list_detail_v, true)
    }

    /**
     * The player opens only if `play` returns true and `PlayStatusManager.isAllowPlay` also holds;
     * if either is false, the page stays where it is.
     */
    private fun navigateToPlayer(itemId: String?) {
        if (mViewModel.play(itemId)) {
            if (PlayStatusManager.isAllowPlay) {
                navigate("/player/main")
            }
        }
    }

    /**
     * The default 0 matches no `RADIO_TYPE_*` constant, so with that value `initData` requests
     * nothing and `userActionTrace` builds no event.
     */
    @JvmField
    var mRadioType: Int? = 0

    @JvmField
    var mRadioMediaId: String? = null

    @JvmField
    var mRadioTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The route's extras into the fields above, as TheRouter's autowired injector (made by its
        // build plugin, absent here) does before the page is built.
        mRadioType = intent.getIntExtra(ARG_RADIO_TYPE, 0)
        mRadioMediaId = intent.getStringExtra(ARG_RADIO_MEDIA_ID)
        mRadioTitle = intent.getStringExtra(ARG_RADIO_TITLE)
        // The fields are filled before `super.onCreate`, so any code it runs already sees the
        // route's values.
        super.onCreate(savedInstanceState)
    }

    override fun getPageTitle(): String {
        // A missing title gives an empty page title rather than null.
        return mRadioTitle.orEmpty()
    }

    override fun enableTitleBar(): Boolean {
        return true
    }

    override fun initData() {
        super.initData()
        // Any kind other than 1, 2 or 3, such as 0 when the extra is absent, requests no list.
        when (mRadioType) {
            RADIO_TYPE_RECENT -> {
                // 最近播放
                mViewModel.getRecentRadioList()
            }
            RADIO_TYPE_LOCAL -> {
                // Without a media id, the local list is requested with a fixed id.
                mViewModel.getLocalRadioList(mRadioMediaId ?: "310000")
            }
            RADIO_TYPE_NORMAL -> {
                // 分类当中首次请求数据
                mViewModel.getRadioContentList(mRadioMediaId.orEmpty())
            }
        }
    }

    override fun initView() {
        rvRadio = findViewById(R.id.rv_radio)
        incEmpty = findViewById(R.id.include_view_empty)
        rvRadio?.apply {
            this.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // The listener is set before the adapter is attached, and each tap plays first and
            // traces second.
            mCategoryAdapter.setClickListener(object :
                RadioContentListAdapter.ItemClickListener {
                override fun onItemClick(
                    position: Int,
                    item: MediaBrowserCompat.MediaItem
                ) {
                    navigateToPlayer(item.mediaId)
                    userActionTrace(item)
                }

            })
            adapter = mCategoryAdapter
            // The number of columns comes from `ListAdaptHelper`; items are laid out vertically
            // and not reversed.
            this.layoutManager = GridLayoutManager(
                this@RadioCategoryActivity, ListAdaptHelper.getSpanCountForGrid(),
                GridLayoutManager.VERTICAL, false
            )
            // 自定义分割线
            if (this.itemDecorationCount < 1) {
                // The count check keeps a second `initView` call from stacking another divider;
                // the two dimensions are truncated to whole pixels.
                addItemDecoration(
                    GridPortDividerItemDecoration
                        (
                        this.resources.getDimension(BaseR.dimen.px_62).toInt(),
                        this.resources.getDimension(BaseR.dimen.px_60).toInt()
                    )
                )
            }
        }
    }

    override fun initViewObservable() {
        // All the list LiveData share one handler, so whichever request `initData` made is the one
        // that fills the grid.
        observeLiveData(mViewModel.radioLocalContentLiveData, ::submitRadioList)

        observeLiveData(mViewModel.radioRecentListLiveData, ::submitRadioList)

        observeLiveData(mViewModel.radioLocalContentLiveData, ::submitRadioList)

        observeLiveData(mViewModel.radioContentListLiveData, ::submitRadioList)
    }

    /**
     * A null or empty list shows the empty view and leaves the adapter holding what it last
     * showed. A non-empty list hides the empty view and replaces the adapter's items.
     */
    private fun submitRadioList(radioList: PagingResponse) {
        // 隐藏空页面
        if (radioList.items.isNullOrEmpty()) {
            incEmpty?.visibility = View.VISIBLE
        } else {
            incEmpty?.visibility = View.GONE
            mCategoryAdapter.submitList(radioList.items)
        }
    }

    override fun layoutMode(): Int {
        // The result depends only on the orientation at the moment of the call: 4 in landscape, 32
        // otherwise.
        return if (ScreenUtil.isLandscape) {
            4
        } else {
            32
        }
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_radio_category_v
    }

    override fun onFailRetry() {
    }

    override fun onLoad() {
    }

    /**
     * Only the recent and normal kinds build an event; a local station tap builds none. Each case
     * first runs `NetUtil.checkNetToast`, then sets its own click id, adds `broadcastId`, and adds
     * the name and page pairs through `ToStringHelper`.
     */
    private fun userActionTrace(mediaItem: MediaBrowserCompat.MediaItem) {
        when (mRadioType) {
            RADIO_TYPE_RECENT -> {
                NetUtil.checkNetToast()
                val event = TraceManager2.EventBuilder()
                event.click(61775, null, null)
                event.put("broadcastId", mediaItem.mediaId)
                ToStringHelper.putParams(
                    event,
                    "broadcastName", mediaItem.description.title?.toString(),
                    "currPage", "broadcastPage"
                )
            }
            RADIO_TYPE_NORMAL -> {
                NetUtil.checkNetToast()
                val event = TraceManager2.EventBuilder()
                event.click(61822, null, null)
                event.put("broadcastId", mediaItem.mediaId)
                ToStringHelper.putParams(
                    event,
                    "broadcastName", mediaItem.description.title?.toString(),
                    "currPage", "broadcastPage"
                )
            }
        }

    }
}
