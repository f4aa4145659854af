/*
 * Shows one album's detail page: a header fragment, a paged track list, a buy-tips banner,
 * subscribe and order controls, and a button that jumps to the playing or last-heard track. The
 * fragment is a thin view over an AlbumDetailViewModel keyed by the album media id from its
 * arguments. initView wires the click listeners and the LiveData observers, and initViewObservable
 * starts loading with the album id and first-init flag. Paging runs through a QuickAdapterHelper:
 * its leading and trailing listeners ask the view model for more pages, and the view model sends
 * the load states back. Track list updates are throttled in submitTracks, and several user actions
 * also send analytics events through TraceManager2.
 */
package com.ximalaya.ting.app.ui.album.view

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.player.PlayStatusManager
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.app.widget.AppBarStateChangeListener
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ThreadUtils
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.base.view.BaseMvvmFragment
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapterCompat
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.common.utils.ext.player.buyType
import com.ximalaya.ting.common.utils.ext.player.rawAlbumId
import com.ximalaya.ting.common.utils.ext.player.rawTrackId
import com.ximalaya.ting.sdk.CarSDK
import app.trace.TraceManager2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends Hilt_AlbumDetailFragment as the Hilt annotation requires. The fragment is its own
 * View.OnClickListener, so a single onClick handles the pick, order, subscribe, go-to-top and buy
 * clicks by view id.
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class AlbumDetailFragment :
    Hilt_AlbumDetailFragment<AlbumDetailViewModel>(),
    View.OnClickListener {

    /**
     * Bundle key for the first-init flag. newInstance writes it and initViewObservable reads it
     * back, so both must use this same string.
     */
    private val mIsFirstInit = "mIsFirstInit"

    /**
     * Album media id from the arguments, or an empty string when it is missing. It keys the view
     * model, is passed to the header and pick fragments, and is parsed as a Uri before a purchase
     * dialog opens.
     */
    private val albumMediaId by lazy {
        arguments?.getString("album_media_id") ?: ""
    }
    /**
     * Keyed by albumMediaId in this fragment's ViewModelStore, so different album ids get separate
     * AlbumDetailViewModel instances.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[albumMediaId, AlbumDetailViewModel::class.java]
    }

    private val mAdapter = AlbumDetailTracksAdapter()
    /**
     * Called by the leading load-state adapter. Loading is always allowed, and each call asks the
     * view model for the previous page; the resulting state comes back through
     * loadPreviousPageState.
     */
    private val mLeadingListener = object : LeadingLoadStateAdapter.OnLeadingListener{
        override fun isAllowLoading(): Boolean {
            return true
        }

        override fun onLoad() {
            dLog("load previous")
            viewModel.loadPreviousPage()
        }
    }
    /**
     * A normal trigger and a retry after failure both request the next page, and loading is never
     * refused here. The state comes back through loadNextPageState.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun isAllowLoading(): Boolean {
            return true
        }

        override fun onFailRetry() {
            dLog("load next onFailRetry")
            viewModel.loadNextPage()
        }

        override fun onLoad() {
            dLog("load next")
            viewModel.loadNextPage()
        }
    }
    /**
     * Trailing footer built from CommonLoadMoreAdapterCompat, with mTrailingListener attached
     * before it is handed to the helper.
     */
    private val mTrailingLoadStateAdapter: TrailingLoadStateAdapter<CommonLoadMoreAdapterCompat.CustomVH> =
        CommonLoadMoreAdapterCompat().setOnLoadMoreListener(mTrailingListener)
    /**
     * Wraps the track adapter with leading and trailing load-state items. The RecyclerView is
     * given mAdapterHelper.adapter, not mAdapter, so the load items appear around the tracks.
     */
    private val mAdapterHelper = QuickAdapterHelper.Builder(mAdapter)
        .setLeadingLoadStateAdapter(mLeadingListener)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter).build()

    private var tvLimitFree: TextView? = null
    private var vTips: View? = null
    private var icBuyTips: View? = null
    private var tvBuyTips: TextView? = null
    private var ivVipIcon: ImageView? = null
    private var vBuyTips: View? = null
    private var tvBuyBtn: TextView? = null
    private var tvBuyBtnArrow: TextView? = null
    private var llPick: LinearLayout? = null
    private var llOrder: LinearLayout? = null
    private var llSubscribe: LinearLayout? = null
    private var ivSubscribeIcon: ImageView? = null
    private var tvSubscribe: TextView? = null
    private var tvGoTop: TextView? = null
    private var rvAlbumDetail: RecyclerView? = null
    private var ablAlbumDetail: AppBarLayout? = null
    private var fcvAlbumDetailHeader: FrameLayout? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Current limited-free countdown coroutine. Each new expiry value cancels the previous job
     * before another starts.
     */
    private var countDownLimitFreeTimeJob :Job? = null
    private var mRootView: View? =null
    /**
     * Mirrors viewModel.isLogin; a null value counts as false.
     */
    private var isLogin = false

    /**
     * Stores each looked-up view in a nullable field that is used through safe calls. It then
     * registers the click, scroll and app-bar listeners and observes every view-model LiveData the
     * page reacts to.
     */
    override fun initView(mView: View) {
        mRootView = findViewById<View>(R.id.root)
        fcvAlbumDetailHeader = findViewById<FrameLayout>(R.id.fcv_album_detail_header)
        tvLimitFree = findViewById<TextView>(R.id.tv_limit_free)
        vTips = findViewById<View>(R.id.ic_buy_tips)
        icBuyTips = findViewById<View>(R.id.ic_buy_tips)
        // The banner's inner views are searched inside the included ic_buy_tips view rather than
        // the whole root.
        tvBuyTips = icBuyTips?.findViewById(R.id.tv_buy_tips)
        ivVipIcon = icBuyTips?.findViewById(R.id.iv_vip_icon)
        vBuyTips = icBuyTips?.findViewById(R.id.v_buy_tips)
        tvBuyBtn = icBuyTips?.findViewById(R.id.tv_buy_btn)
        tvBuyBtnArrow = icBuyTips?.findViewById(R.id.tv_buy_btn_arrow)

        llPick = findViewById<LinearLayout>(R.id.ll_pick)
        llOrder = findViewById<LinearLayout>(R.id.ll_order)
        llSubscribe = findViewById<LinearLayout>(R.id.ll_subscribe)
        ivSubscribeIcon = findViewById<ImageView>(R.id.iv_subscribe_icon)
        tvSubscribe = findViewById<TextView>(R.id.tv_subscribe)
        tvGoTop = findViewById<TextView>(R.id.tv_go_top)
        rvAlbumDetail = findViewById<RecyclerView>(R.id.rv_album_detail)
        ablAlbumDetail = findViewById<AppBarLayout>(R.id.abl_album_detail)
        // One LinearLayoutManager is shared by the RecyclerView, by the field used for
        // programmatic scrolling, and by handleTop. Position checks and scrolls therefore read the
        // same layout.
        val linearLayoutManager = LinearLayoutManager(context)
        layoutManager = linearLayoutManager

        icBuyTips?.setOnClickListener(this)
        tvBuyBtn?.setOnClickListener(this)
        llPick?.setOnClickListener(this)
        llOrder?.setOnClickListener(this)
        llSubscribe?.setOnClickListener(this)
        tvGoTop?.setOnClickListener(this)

        // Every track list emission goes through submitTracks, which may postpone it.
        viewModel.tracks.observe(this) { list ->
            submitTracks(list)
        }


        rvAlbumDetail?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = linearLayoutManager
            adapter = mAdapterHelper.adapter
            // Rechecks on each scroll whether the go-to-top button should show, because the target
            // row may have moved into or out of view.
            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    handleTop(linearLayoutManager)
                }
            })
        }

        // 设置监听 abl 滑动监听
        ablAlbumDetail?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {

            // When the bar is collapsed, this shows the activity title bar with the album name and
            // the subscribe button, and hides the buy banner. Any other state restores the default
            // title and hides the subscribe button. It shows the banner only when buyTips
            // currently holds a value, so a cleared tip stays hidden.
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: State?
            ) {
                if (state == State.COLLAPSED) {
                    val albumName = viewModel.title.value.toString()
                    toggleTitleBarVisibility(View.VISIBLE)
                    toggleTittle(albumName)
                    llSubscribe?.visible()
                    vTips?.gone()
                } else {
                    toggleTitleBarVisibility(View.GONE)
                    toggleTittle("专辑详情")
                    llSubscribe?.gone()
                    viewModel.buyTips.value?.let {
                        vTips?.visible()
                    }
                }
            }

        })

        viewModel.loadPreviousPageState.observe(this) {
            mAdapterHelper.leadingLoadState = it
        }

        viewModel.loadNextPageState.observe(this) {
            mAdapterHelper.trailingLoadState = it
        }

        viewModel.loadErrorPageState.observe(this) { }

        // Passes the current metadata's media id to the adapter; the id is null when the metadata
        // or its description is null.
        viewModel.metadata.observe(this) { metadata ->
            mAdapter.currentMediaId = metadata?.description?.mediaId
        }


        // The network check only shows a toast, and the click still goes ahead. After the click
        // event is traced, the track goes to playWithCheckIfCurrentPlaying. The page navigates to
        // the player with a slide-up animation only when that call returns true and
        // PlayStatusManager allows playing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            NetUtil.checkNetToast()
            val track = adapter.getItem(position) as MediaBrowserCompat.MediaItem?
            // 埋点

            TraceManager2.EventBuilder()
                .click(60730, null, null)
                .traceAlbumIdTitleCategory()
                .putProperty("trackId", track?.rawTrackId?.toString())
                .putProperty("trackName", track?.description?.title?.toString())
                .putProperty(
                    "trackOrder",
                    track?.description?.extras?.getIntOrNull("order_num")
                        ?.toString()
                )
                .putProperty("currPage", "专辑详情页")
                .send()
            if (viewModel.playWithCheckIfCurrentPlaying(track?.mediaId)) {
                if (PlayStatusManager.isAllowPlay) {
                    // 跳转到播放详情页
                    navigate("/player/main")
                    activity?.overridePendingTransition(R.anim.slide_up_enter, R.anim.not_move)
                }
            }
        }

        // The adapter reports changes to its scroll target, so the go-to-top button is
        // re-evaluated even without a scroll.
        mAdapter.onScrollTargetPositionChanged = {
            handleTop(linearLayoutManager)
        }

        // Resets the flag to false before showing the dialog. LiveData replays its latest value to
        // a re-activated observer, so without the reset the login dialog would be shown again.
        viewModel.showLogin.observe(this) {
            if (it == true) {
                viewModel.showLogin.value = false
                LoginDialogFragment.show(childFragmentManager, "4")
            }
        }

        // Observed with the view lifecycle but launched in the fragment's lifecycleScope. A null
        // expiry cancels the old countdown and leaves the label as it is. Otherwise the loop wakes
        // once a second until elapsedRealtime reaches the expiry, then hides the label on the main
        // thread. For example, an expiry 3500 ms ahead is passed after four one-second delays, and
        // an expiry already in the past hides the label at once.
        viewModel.limitExpireRealTime.observe(viewLifecycleOwner) { expireRealTime ->
            countDownLimitFreeTimeJob?.cancel()
            countDownLimitFreeTimeJob = lifecycleScope.launch(Dispatchers.Default) {
                // 限免倒计时结束后隐藏限免提示
                if (expireRealTime == null) return@launch
                while (isActive && SystemClock.elapsedRealtime() < expireRealTime) {
                    delay(1000L)
                }
                withContext(Dispatchers.Main) {
                    tvLimitFree?.gone()
                }
            }
        }

        // buyTips is a triple. The first element picks the description text, the second carries
        // the texts and pay parameters, and the third picks the colour scheme. A null value hides
        // the banner and returns early.
        viewModel.buyTips.observe(this) {
            if (it == null) {
                vTips?.gone()
                icBuyTips?.gone()
                return@observe
            }
            // Type 1 uses buyVipDesc and type 2 uses buyAlbumDesc with a fixed fallback. Any other
            // value keeps the text shown before.
            when (it.first) {
                1 ->
                    tvBuyTips?.text = it.second.buyVipDesc
                2 ->
                    tvBuyTips?.text = it.second.buyAlbumDesc ?: "购买专辑，收听不限时"
                else -> {
                    //nothing
                }
            }
            // Each case sets the icon, the banner background, and the text and button colours
            // together, and an unknown value leaves the previous styling in place. Case 4 hides
            // the icon and reuses the VIP background and button, with the main style colour for
            // the text.
            when (it.third) {

                // 需要儿童会员
                2 -> {
                    ivVipIcon?.visibility = View.VISIBLE
                    ivVipIcon?.setImageResource(R.drawable.ic_mine_child_vip)
                    vBuyTips?.setBackgroundResource(R.drawable.shape_bg_player_child_tips)
                    tvBuyTips?.setTextColor(resources.getColor(R.color.text_child_buy_tips))
                    tvBuyBtn?.setTextColor(resources.getColor(R.color.text_buy_child_button))
                    tvBuyBtnArrow?.setTextColor(resources.getColor(R.color.text_buy_child_button))
                    tvBuyBtn?.setBackgroundResource(R.drawable.img_buy_child_button)
                }
                // 需要vip
                1 -> {
                    ivVipIcon?.visibility = View.VISIBLE
                    ivVipIcon?.setImageResource(R.drawable.ic_mine_vip)
                    vBuyTips?.setBackgroundResource(R.drawable.shape_bg_player_vip_tips)
                    tvBuyTips?.setTextColor(resources.getColor(R.color.text_buy_vip_tips))
                    tvBuyBtn?.setTextColor(resources.getColor(R.color.text_buy_vip_button))
                    tvBuyBtnArrow?.setTextColor(resources.getColor(R.color.text_buy_vip_button))
                    tvBuyBtn?.setBackgroundResource(R.drawable.img_buy_vip_button)
                }
                //需要超级VIP
                3 -> {
                    ivVipIcon?.visibility = View.VISIBLE
                    ivVipIcon?.setImageResource(R.drawable.ic_buy_tips_svip_logo)
                    vBuyTips?.setBackgroundResource(R.drawable.shape_bg_player_master_tips)
                    tvBuyTips?.setTextColor(resources.getColor(R.color.text_svip_buy_tips))
                    tvBuyBtn?.setTextColor(resources.getColor(R.color.text_buy_svip_button))
                    tvBuyBtnArrow?.setTextColor(resources.getColor(R.color.text_buy_svip_button))
                    tvBuyBtn?.setBackgroundResource(R.drawable.img_buy_svip_button)
                }
                4 -> {
                    ivVipIcon?.visibility = View.GONE
                    vBuyTips?.setBackgroundResource(R.drawable.shape_bg_player_vip_tips)
                    tvBuyTips?.setTextColor(resources.getColor(R.color.main_style))
                    tvBuyBtn?.setTextColor(resources.getColor(R.color.text_buy_vip_button))
                    tvBuyBtnArrow?.setTextColor(resources.getColor(R.color.text_buy_vip_button))
                    tvBuyBtn?.setBackgroundResource(R.drawable.img_buy_vip_button)
                }
                else -> {
                    //nothing
                }
            }
            // Falls back to a fixed label when no button text is supplied. The banner is then made
            // visible whatever the app bar state is.
            tvBuyBtn?.text = it.second.buttonText ?: "立即购买"
            vTips?.visible()
            icBuyTips?.visible()
            // Parses jumpPayH5Params as a query-like string: it splits on '&', then on '=', and
            // keeps only pieces with exactly one '='. For example,
            // 'select_product=7&activity_id=9&x' gives both keys and drops 'x', and 'a=1=2' is
            // dropped too. A repeated key keeps its last value, and nothing is URL-decoded.
            val payInfo = viewModel.buyTips.value?.second?.jumpPayH5Params?.let{ urlParams ->
                val items = urlParams.split("&")
                val params = mutableMapOf<String, String>()
                for (item in items) {
                    val values = item.split("=")
                    if (values.size == 2) {
                        params[values[0]] = values[1]
                    }
                }
                params
            }
            // Exposure event for the banner, sent on every non-null buyTips emission. user_id is
            // the text form of the uid config entry, which becomes "null" when the API or the
            // entry is missing.
            TraceManager2.EventBuilder()
                .setMetaId(64166)
                .traceAlbumIdTitleCategory()
                .setServiceId("slipPage")
                .putProperty("currPage", "专辑详情页")
                .putProperty("sku", payInfo?.get("select_product"))
                .putProperty("activity_id", payInfo?.get("activity_id"))
                .putProperty("user_id", CarSDK.instance.mediaAdvanceApi?.getConfig()?.get("uid").toString())
                .send()
        }


        // When this album is the one in the player, the history marker is cleared. The adapter
        // then never marks a last-heard row and a playing row at the same time.
        viewModel.isCurrentInPlayer.observe(this) {
            if (it == true) {
                mAdapter.historyMediaId = null // 和正在播放发生冲突时，置为null
            }
            mAdapter.isCurrentInPlayer = it
        }

        // Together with the observer above, this applies the history only while isCurrentInPlayer
        // is not true, whichever of the two values arrives first.
        viewModel.historyMediaId.observe(this) {
            if (viewModel.isCurrentInPlayer.value != true) { // 和正在播放发生冲突时，不设置
                mAdapter.historyMediaId = it
            }
        }

        viewModel.isLogin.observe(this) {
            isLogin = it == true
        }


        // Cleared to null after showing, so the same message is not shown again when the observer
        // is re-activated. onClick uses this path to toast an empty album.
        viewModel.toast.observe(this) {
            if (it != null) {
                ToastUtil.showToast(it)
                viewModel.toast.value = null
            }
        }


        // A null album is treated as a load failure, and the network error view replaces the whole
        // root. The page-view event is sent here only for the first loaded album; onResume sends
        // its own page view whenever the album is already loaded.
        viewModel.album.observe(this) {
            if (it == null) {
                showNetWorkErrView()
                mRootView?.gone()
            } else {
                hideNetWorkErrView()
                mRootView?.visible()
                if (!tracedShowWhenAlbumLoaded) {
                    TraceManager2.EventBuilder()
                        .pageView(60716, "专辑详情页", null)
                        .traceAlbumIdTitleCategory()
                        .putProperty("currPage", "专辑详情页")
                        .send()
                    tracedShowWhenAlbumLoaded = true
                }
            }
        }

        viewModel.showTag.observe(this) {
            mAdapter.showTag = it
        }

        // Starts with the activity title bar hidden, matching what onStateChanged does for any
        // state other than collapsed.
        toggleTitleBarVisibility(View.GONE)
        setPageTitle()

        // Each emission picks a header. When mHasSpatial is true it uses the spatial header and
        // tints the back icon white; otherwise it uses the normal header. The chosen header
        // replaces whatever is in the header container, and no transaction is committed if the
        // container view is missing.
        viewModel.mHasSpatial.observe(this) {
            val fragment = if (it == true) {
                findViewById<ImageView>(com.ximalaya.ting.base.R.id.iv_back)?.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.white)
                AlbumDetailSpatialHeaderFragment.newInstance(albumMediaId)
            } else {
                AlbumDetailHeaderFragment.newInstance(albumMediaId)
            }
            childFragmentManager.beginTransaction().apply {
                fcvAlbumDetailHeader?.id?.let {
                    replace(it, fragment)
                    commit()
                }
            }
        }

        // Keeps the list order in step with the player. switchPlayOrder is called only while this
        // album is in the player and only when the player's order differs from isAsc.
        viewModel.playListOrder.observe(this) { isAsc ->
            if (viewModel.isCurrentInPlayer.value == true)
                if (isAsc != viewModel.isAsc.value) {
                    viewModel.switchPlayOrder()
                }
        }

        // Both flags feed one order label, so a change to either one redraws it.
        viewModel.run {
            isRecordDesc.observe(this@AlbumDetailFragment) {
                refreshTrackListStatus()
            }
            isAsc.observe(this@AlbumDetailFragment) {
                refreshTrackListStatus()
            }
        }

        // The subscribe icon shows only while the album is not subscribed; null counts as not
        // subscribed.
        viewModel.isSubscribe.observe(this) {

            if (it == true) {
                ivSubscribeIcon?.gone()
            } else {
                ivSubscribeIcon?.visible()
            }
        }


        viewModel.subscribeTips.observe(this) {
            tvSubscribe?.text = it
        }

        viewModel.subscribeContentDescription.observe(this) {
            tvSubscribe?.contentDescription = it
        }
    }

    /**
     * Reads the first-init flag, which is null only when there are no arguments, and starts the
     * view model for this album.
     */
    override fun initViewObservable() {
        val isFirstInit = arguments?.getBoolean(mIsFirstInit)
        XMLog.e("AlbumDetailFragment", "isFirstInit:$isFirstInit")
        viewModel.init(albumMediaId, isFirstInit)
    }

    /**
     * Layout resource for portrait; onBindHorizontalLayout supplies the landscape one.
     */
    override fun onBindPortraitLayout(): Int {
        return R.layout.fragment_album_detail_v
    }

    override fun onBindHorizontalLayout(): Int {
        return R.layout.fragment_album_detail_h
    }

    /**
     * Dispatches the registered clicks by view id. Switching the order and subscribing send no
     * analytics event here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_pick -> {
                // A null or zero track count shows the empty-album toast through the view model
                // instead of opening the picker. The network toast and the click event follow in
                // both cases.
                if ((viewModel.totalTracksCount.value ?: 0) == 0) {
                    viewModel.toast.value = R.string.album_is_empty
                } else {
                    PickFragment.newInstance(albumMediaId, viewModel.pickedPage,getTraceNormal()).show(childFragmentManager, "pick")
                }
                NetUtil.checkNetToast()
                TraceManager2.EventBuilder()
                    .click(61661, null, null)
                    .traceAlbumIdTitleCategory()
                    .putProperty("currPage", "专辑详情页")
                    .send()
            }
            R.id.ll_order -> viewModel.switchPlayOrder()
            // Subscribes only when checkNetToast returns true.
            R.id.ll_subscribe -> {
                if (NetUtil.checkNetToast()) {
                    viewModel.subscribe()
                }
            }
            // Collapses the app bar and stops any running fling before jumping, so the jump to the
            // target row is not overridden by the ongoing scroll.
            R.id.tv_go_top -> {
                ablAlbumDetail?.setExpanded(false, true)
                rvAlbumDetail?.stopScroll()
                scrollTargetPosition()
                TraceManager2.EventBuilder()
                    .click(64171, null, null)
                    .traceAlbumIdTitleCategory()
                    .setServiceId("slipPage")
                    .putProperty(
                        "albumPage_type",
                        if ((viewModel.isPlayingCurrent.value == true)) "正在收听" else "上次听到"
                    )
                    .putProperty("currPage", "专辑详情页")
                    .send()
            }
            // Opens the purchase dialog, then traces the click with the same sku and activity_id
            // parsing used for the banner exposure event.
            R.id.ic_buy_tips, R.id.tv_buy_btn, R.id.cl_buy_tips -> {
                showPurchaseDialog()
                val payInfo = viewModel.buyTips.value?.second?.jumpPayH5Params?.let{ urlParams ->
                    val items = urlParams.split("&")
                    val params = mutableMapOf<String, String>()
                    for (item in items) {
                        val values = item.split("=")
                        if (values.size == 2) {
                            params[values[0]] = values[1]
                        }
                    }
                    params
                }
                TraceManager2.EventBuilder()
                    .click(64165, null, null)
                    .traceAlbumIdTitleCategory()
                    .setServiceId("slipPage")
                    .putProperty("sku", payInfo?.get("select_product"))
                    .putProperty("activity_id", payInfo?.get("activity_id"))
                    .putProperty("user_id", CarSDK.instance.mediaAdvanceApi?.getConfig()?.get("uid").toString())
                    .putProperty("currPage", "专辑详情页")
                    .send()
            }
        }
    }

    /**
     * Sends a page view on every resume once the album is loaded.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.album.value != null) {
            TraceManager2.EventBuilder()
                .pageView(60716, "专辑详情页", null)
                .traceAlbumIdTitleCategory()
                .putProperty("currPage", "专辑详情页")
                .send()
        }
    }

    /**
     * Reloads all page data through the view model.
     */
    override fun refreshData() {
        viewModel.loadData()
    }

    /**
     * Elapsed-realtime of the last accepted submit, or 0 once that submit's diff has been
     * committed. Together with hasPendingTracksData it throttles submitTracks.
     */
    private var submitTime: Long = 0
    private var hasPendingTracksData = false
    /**
     * Throttles list updates: a call within 5000 ms of an accepted submit whose diff has not yet
     * committed is only marked pending. For example, a submit at 100000 ms followed by a list at
     * 101000 ms gives an offset of 1000, so the second list waits. When the first diff commits,
     * submitTime returns to 0 and the latest viewModel.tracks value, not the waiting argument, is
     * resubmitted on the UI thread. After each commit the list scrolls to the target position
     * captured before the submit.
     */
    @Synchronized
    private fun submitTracks(tracks: List<MediaBrowserCompat.MediaItem>?) {
        val currentSystemTimeMills = SystemClock.elapsedRealtime()
        val timeoffset = currentSystemTimeMills - submitTime
        if (timeoffset < 5000) { // 5s
            dLog("pending submit list")
            hasPendingTracksData = true
            return
        }
        submitTime = currentSystemTimeMills
        hasPendingTracksData = false
        val pos = viewModel.targetPosition
        mAdapter.submitList(tracks) {
            submitTime = 0
            pos?.let { target ->
                dLog("滑动到$target")
                // In landscape the target is offset by half the list height, so a 600 px list puts
                // the row 300 px below the top. In portrait the row sits at the top.
                layoutManager?.scrollToPositionWithOffset(target, if (ScreenUtil.isLandscape()) rvAlbumDetail?.height?.div(2) ?: 0 else 0)
            }
            if (hasPendingTracksData) {
                viewModel.tracks.value?.let {
                    dLog("continue submit list")
                    ThreadUtils.runOnUiThread {
                        submitTracks(it)
                    }
                }
            }
        }
    }

    /**
     * Shows the go-to-top button only when the adapter has a target row (non-negative) outside the
     * visible range. With rows 10 to 20 visible, a target of 5 or 25 shows the button, 15 hides
     * it, and -1 always hides it. Every check that ends visible also sends an exposure event, and
     * that includes each scroll callback while the target is off screen.
     */
    private fun handleTop(layoutManager: LinearLayoutManager) {

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val pos = mAdapter.scrollTargetPosition
        // 目标位置不在可见范围内时显示回到定位按钮
        val visibility = if (pos >= 0 && (first > pos || pos > last)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tvGoTop?.visibility = visibility
        if (visibility == View.VISIBLE){
            TraceManager2.EventBuilder()
                .setMetaId(64172)
                .traceAlbumIdTitleCategory()
                .setServiceId("slipPage")
                .putProperty(
                    "albumPage_type",
                    if ((viewModel.isPlayingCurrent.value == true)) "正在收听" else "上次听到"
                )
                .putProperty("currPage", "专辑详情页")
                .send()
        }
    }

    /**
     * The label depends only on whether isAsc and isRecordDesc agree, with null counting as false.
     * When they agree, the order icon and in-order text show, and the content description reads
     * reverse. When they differ, the reverse icon and text show, and the description reads in
     * order; for example, isAsc true with isRecordDesc false gives the reverse icon.
     */
    private fun refreshTrackListStatus() {
        if (viewModel.isAsc.value == true) {
            if (viewModel.isRecordDesc.value == true) {
                llOrder?.contentDescription = getString(R.string.player_play_in_reverse)
                findViewById<TextView>(R.id.tv_order_icon)?.iconfont(R.string.icon_order)
                findViewById<TextView>(R.id.tv_order_text)
                    ?.setText(R.string.player_play_in_order)
            } else {
                llOrder?.contentDescription = getString(R.string.player_play_in_order)
                findViewById<TextView>(R.id.tv_order_icon)
                    ?.iconfont(R.string.icon_reverse_order)
                findViewById<TextView>(R.id.tv_order_text)
                    ?.setText(R.string.player_play_in_reverse)
            }
        } else {
            if (viewModel.isRecordDesc.value == true) {
                llOrder?.contentDescription = getString(R.string.player_play_in_order)
                findViewById<TextView>(R.id.tv_order_icon)
                    ?.iconfont(R.string.icon_reverse_order)
                findViewById<TextView>(R.id.tv_order_text)
                    ?.setText(R.string.player_play_in_reverse)
            } else {
                llOrder?.contentDescription = getString(R.string.player_play_in_reverse)
                findViewById<TextView>(R.id.tv_order_icon)?.iconfont(R.string.icon_order)
                findViewById<TextView>(R.id.tv_order_text)
                    ?.setText(R.string.player_play_in_order)
            }
        }
    }

    /**
     * With a target row, this jumps to it, using the same landscape offset as submitTracks. It
     * then toasts whether the row is the playing or the last-heard track, based on
     * isPlayingCurrent. With no target (a negative position), it asks the view model to reload the
     * tracks instead.
     */
    private fun scrollTargetPosition() {
        val pos = mAdapter.scrollTargetPosition
        if (pos >= 0) {
            layoutManager?.scrollToPositionWithOffset(pos, if (ScreenUtil.isLandscape()) rvAlbumDetail?.height?.div(2) ?: 0 else 0)
            if (viewModel.isPlayingCurrent.value == true) {
                ToastUtil.showToast("已定位到正在收听声音")
            } else {
                ToastUtil.showToast("已定位到上次听到声音")
            }
        } else {
            viewModel.reloadTracks()
        }
    }

    /**
     * Sets no title text; it only wires the title bar's back area to the activity's back handling.
     */
    private fun setPageTitle() {
        val titleView = findViewById<View>(R.id.ic_title_bar)
        val llLeftArea = titleView?.findViewById<LinearLayout>(com.ximalaya.ting.base.R.id.ll_back_area)
        llLeftArea?.setOnClickListener { mActivity?.onBackPressed() }
    }

    /**
     * Shows an error toast and stops when the album id is blank or when, parsed as a Uri, it
     * yields no albumId. If jumpPayH5Params is present, the extra purchase dialog receives those
     * parameters; otherwise the album purchase dialog opens for this album id. Both dialogs get
     * the purchase guide TTS text when it is available.
     */
    private fun showPurchaseDialog() {
        XMLog.i(TAG, "showPurchaseDialog")
        val albumMediaId = this.albumMediaId
        if (albumMediaId.isBlank()) {
            ToastUtil.showToast("专辑信息错误")
            return
        }
        XMLog.i(TAG, "showPurchaseDialog albumMediaId = $albumMediaId")
        val uri = Uri.parse(albumMediaId)
        if (uri.albumId.isNullOrBlank()) {
            ToastUtil.showToast("专辑信息错误")
            return
        }
        XMLog.i(TAG, "showPurchaseDialog uri = $uri")

        val buyTips = viewModel.buyTips.value
        if (buyTips?.second?.jumpPayH5Params != null) {
            PurchaseUtil.showExtraPurchaseDialog(
                buyTips.second.jumpPayH5Params.toString(),
                buyTips.second.purchaseGuideTTS
            )
        } else {
            PurchaseUtil.showAlbumPurchaseDialog(
                albumMediaId,
                activity,
                buyTips?.second?.purchaseGuideTTS
            )
        }

    }

    private fun dLog(msg: String) {
        XMLog.d("XMLY-AlbumDetailFragment", msg)
    }

    /**
     * This and toggleTittle act only when the host is a BaseActivity; with any other host they do
     * nothing.
     */
    private fun toggleTitleBarVisibility(visibility: Int) {
        (mActivity as? BaseActivity)?.toggleTitleBarVisibility(visibility)
    }

    private fun toggleTittle(tittle : String){
        (mActivity as? BaseActivity)?.setPageTitle(tittle)
    }

    /**
     * Adds the album id, name, category and pay type from the currently loaded album to an event.
     * With no album these are null, except payType, which becomes the text "null" because toString
     * is applied to a nullable value.
     */
    private fun TraceManager2.EventBuilder.traceAlbumIdTitleCategory(): TraceManager2.EventBuilder {
        val mediaItem = viewModel.album.value
        putProperty("albumId", mediaItem?.rawAlbumId?.toString())
        putProperty("albumName", mediaItem?.description?.title?.toString())
        putProperty("categoryName", mediaItem?.albumCategoryId?.toString())
        putProperty("payType", mediaItem?.buyType.toString())
        return this
    }

    /**
     * Set once the album observer has sent its first page-view event.
     */
    private var tracedShowWhenAlbumLoaded = false


    companion object {

        /**
         * Stores the album id and first-init flag under the keys the fragment reads back; the
         * flag's key comes from the new instance's mIsFirstInit field.
         */
        fun newInstance(albumMediaId: String, isFirstInit: Boolean? = false): AlbumDetailFragment {
            val fragment = AlbumDetailFragment()
            val bundle = bundleOf(
                "album_media_id" to albumMediaId,
                fragment.mIsFirstInit to isFirstInit
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Album fields for the pick dialog's tracing. Missing values become empty strings, unlike
     * traceAlbumIdTitleCategory, which passes nulls.
     */
    private fun getTraceNormal(): Bundle {
        val album = viewModel.album.value
        return Bundle().apply{
            putString("albumId", album?.rawAlbumId?.toString() ?: "")
            putString("albumName", album?.description?.title?.toString() ?: "")
            putString("categoryName", album?.albumCategoryId?.toString() ?: "")
        }
    }
}
