/*
 * Runs the player screen: initView sizes margins by screen shape, routes taps to one shared
 * onClick, and observes PlayerViewModel LiveData so that progress, cover colours, the playlist,
 * speed, subscription and purchase state show up in the views. User actions go back to the view
 * model as calls such as seek, subscribe, playRandom, setPlayOrder and playIfNotCurrentItem, or
 * open dialogs; many of them first send an XMTraceApi click trace. The playlist RecyclerView shows
 * PlayerPlaylistAdapter wrapped in QuickAdapterHelper, whose leading and trailing load-state
 * listeners ask playListModel for the previous and next pages. Fields such as isDraggingProgress,
 * isLogin and albumMediaId cache LiveData values so that click handlers and observers can read
 * them at once.
 */
package com.ximalaya.ting.app.ui.player.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.android.xmtrace.XMTraceApi
import com.ximalaya.ting.app.BR
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.FragmentPlayerBinding
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.main.playbar.PlayListManager
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.disable
import com.ximalaya.ting.common.utils.ext.enable
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.isVisible
import com.ximalaya.ting.common.utils.ext.margin
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.common.utils.ext.player.buyType
import com.ximalaya.ting.common.utils.ext.player.rawAlbumId
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects this fragment. Because it implements View.OnClickListener, many buttons pass
 * this@PlayerFragment as their listener and are told apart in onClick by comparing against binding
 * views.
 */
@AndroidEntryPoint
class PlayerFragment : BaseFragment<FragmentPlayerBinding, PlayerViewModel>(),
    View.OnClickListener {

    companion object {
        /**
         * speedStr, speedNum and speedIcons are matched by index and hold nine entries each. Index
         * 2 is 1.0x, which is the fallback and the initial cache value used elsewhere.
         */
        val speedStr = listOf("0.5", "0.75", "1.0", "1.25", "1.5", "1.75", "2.0", "2.5", "3.0")
        val speedNum = speedStr.map { it.toFloat() }
        val speedIcons = listOf(
            R.string.icon_playbar_speed_0_5,
            R.string.icon_playbar_speed_0_75,
            R.string.icon_playbar_speed_1_0,
            R.string.icon_playbar_speed_1_25,
            R.string.icon_playbar_speed_1_5,
            R.string.icon_playbar_speed_1_75,
            R.string.icon_playbar_speed_2_0,
            R.string.icon_playbar_speed_2_5,
            R.string.icon_playbar_speed_3_0,
        )
    }

    /**
     * Set to true while the user holds the seek bar thumb. The position and duration observers
     * then skip updateSeekBar, so playback ticks do not pull the thumb away from the finger.
     */
    private var isDraggingProgress: Boolean = false
    /**
     * Mirrors mViewModel.isLogin, so showPurchaseDialog can check the login state synchronously.
     */
    private var isLogin: Boolean = false
    /**
     * Mirrors mViewModel.albumMediaId for the album-title click handler. A null or blank value
     * makes that click do nothing.
     */
    private var albumMediaId: String? = null
    /**
     * Kept so that a speed dialog which is still added is shown again instead of being rebuilt.
     */
    private var mPlayerSpeedDialog: PlayerSpeedDialogFragment? = null
    override fun onBindVariableId(): MutableList<Pair<Int, Any>> {
        // Exposes mViewModel to the layout's data binding under the variable BR.viewModel.
        return arrayListOf(
            Pair(BR.viewModel, mViewModel)
        )
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_player
    }

    override fun initData() {
    }

    override fun initViewObservable() {
        // The playlist manager is set up here, shown from the tvPlayList click and dismissed in
        // onDestroy.
        mPlayListManager.init()
    }

    /**
     * Palette.generate() runs on the calling thread. Here it is called from the Coil target's
     * onSuccess, which Coil runs on the main thread.
     */
    fun createPaletteSync(bitmap: Bitmap): Palette = Palette.from(bitmap).generate()

    override fun initView(mView: View) {
        val sbProgress = binding?.sbProgress ?: return
        val binding = binding ?: return
        binding.apply {

            // On rect screens the bottom margins are smaller, for example px_20 instead of px_60,
            // or px_15 instead of px_30 for the seek bar and album row.
            tvPosition.margin(
                bottom = if (ScreenUtil.isRectScreen()) {
                    resources.getDimension(BaseR.dimen.px_20).toInt()
                } else {
                    resources.getDimension(BaseR.dimen.px_60).toInt()
                }
            )
            // Rect screens allow one title line, other screens allow two.
            tvTrackTitle.setMaxLines(if (ScreenUtil.isRectScreen()) { 1 } else { 2 })
            tvRewind15.margin(
                bottom = if (ScreenUtil.isRectScreen()) {
                    resources.getDimension(BaseR.dimen.px_20).toInt()
                } else {
                    resources.getDimension(BaseR.dimen.px_60).toInt()
                }
            )
            sbProgress.margin(
                bottom = if (ScreenUtil.isRectScreen()) {
                    resources.getDimension(BaseR.dimen.px_15).toInt()
                } else {
                    resources.getDimension(BaseR.dimen.px_30).toInt()
                }
            )
            clBuyTips.margin(
                bottom = if (ScreenUtil.isRectScreen()) {
                    resources.getDimension(BaseR.dimen.px_20).toInt()
                } else {
                    resources.getDimension(BaseR.dimen.px_60).toInt()
                }
            )

            llAlbum?.margin(
                bottom = if (ScreenUtil.isRectScreen()) {
                    resources.getDimension(BaseR.dimen.px_15).toInt()
                } else {
                    resources.getDimension(BaseR.dimen.px_30).toInt()
                }
            )

            // 进度条拖动事件
            sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    isDraggingProgress = true
                }

                // The seek bar progress is multiplied by 1000 before it goes to seek. A thumb
                // released at 90 seeks to 90000. The drag flag is cleared after the seek, so
                // observer updates resume only after that.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar?.let { progress ->
                        mViewModel.seek(progress.progress * 1000L)
                        isDraggingProgress = false
                    }
                }

            })

            // 播放进度
            mViewModel.position.observe(this@PlayerFragment) {
                // Both observers call the same updateSeekBar, which reads both LiveData values. A
                // change to either one refreshes max and progress together.
                if (!isDraggingProgress) {
                    updateSeekBar()
                }
            }
            // 当前总时长
            mViewModel.duration.observe(this@PlayerFragment) {
                if (!isDraggingProgress) {
                    updateSeekBar()
                }
            }

            mViewModel.albumCover.observe(this@PlayerFragment, albumCoverObserver(binding))
            mViewModel.albumTag.observe(this@PlayerFragment, albumTagObserver(binding))
            // A null background is ignored. allowHardware(false) asks Coil for a software bitmap,
            // because mSimpleTarget reads its pixels to build a Palette.
            mViewModel.spatialBackground.observe(this@PlayerFragment) {
                it?.let {
                    val request = ImageRequest.Builder(BaseApplication.getContext())
                        .data(it)
                        .allowHardware(false)
                        .target(mSimpleTarget)
                        .build()
                    Coil.imageLoader(BaseApplication.getContext()).enqueue(request)
                }
            }


            val manager = LinearLayoutManager(context)
            rvPlayList?.apply {
                layoutManager = manager
                adapter = mAdapterHelper.adapter
            }

            // 播放id
            mViewModel.mediaId.observe(this@PlayerFragment) {
                // Tells the adapter which media id is playing. The differ listener below uses the
                // same value to find the playing row.
                mAdapter.setCurrentMediaId(it)
            }

            // 播放列表
            mViewModel.playListModel.queueItems.observe(this@PlayerFragment) {
                dLog("展示${it?.size}项")
                mAdapter.submitList(it ?: emptyList())
                // A non-empty queue of fewer than 20 items whose first entry has the audio
                // content_type also requests the previous page right away. For example, a 12-item
                // queue triggers loadPreviousPage, while a 20-item queue does not.
                if (it?.isNotEmpty() == true && it.size < 20 && it[0].description.extras?.getString("content_type") == "vnd.android.cursor.item/audio") {
                    dLog("preventive load previous page")
                    mViewModel.playListModel.loadPreviousPage()
                }
            }
            // 滚动到播放列表位置
            mAdapter.addDifferListListener { previousList, currentList ->
                val mediaId = mViewModel.mediaId.value
                val previousIndex = previousList.indexOfFirst { it.description.mediaId == mediaId }
                val currentIndex = currentList.indexOfFirst { it.description.mediaId == mediaId }
                dLog("播放中的位置:$previousIndex - $currentIndex")
                // The list scrolls only in landscape, only when the playing item exists in the new
                // list (currentIndex >= 0), and only in one of three cases: the list shrank, the
                // list kept its size but the playing item changed index, or the previous list was
                // empty. For example, with 30 items before and after and the playing item moving
                // from 4 to 5, the list scrolls to 5. If 20 items grow to 40 through paging, it
                // does not scroll.
                val isListSizeChanged = currentList.size < previousList.size
                val isCurrentPlayingItemChanged =
                    previousList.size == currentList.size && previousIndex != currentIndex
                val isAddList = previousList.isEmpty()
                if ((isListSizeChanged || isCurrentPlayingItemChanged || isAddList) && currentIndex >= 0 && ScreenUtil.isLandscape()) {
                    dLog("滚动到:$currentIndex")
                    // The offset puts the playing row one third of the way down. With a list
                    // height of 900 it sits 300 pixels from the top. A null list gives an offset
                    // of 0.
                    manager.scrollToPositionWithOffset(currentIndex, (rvPlayList?.height ?: 0) / 3)
                }
            }

            // 上一页加载状态
            mViewModel.playListModel.previousPageLoadState.observe(this@PlayerFragment) {
                // Forwarding these states lets QuickAdapterHelper show the loading, failed or
                // finished footers above and below the list.
                mAdapterHelper.leadingLoadState = it
            }
            // 下一页加载状态
            mViewModel.playListModel.nextPageLoadState.observe(this@PlayerFragment) {
                mAdapterHelper.trailingLoadState = it
            }
            // 列表item点击事件
            mAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position)
                val album = mViewModel.album.value

                XMTraceApi.Trace()
                    .click_2(60751)
                    .put("albumId", album?.rawAlbumId?.toString())
                    .put("albumName", album?.description?.title?.toString())
                    .put("categoryName", album?.albumCategoryId?.toString())
                    .put("trackId", item?.description?.extras?.getLongOrNull("track_id")?.toString())
                    .put("trackName", item?.description?.title?.toString())
                    .put("trackOrder", item?.description?.extras?.getIntOrNull("order_num")?.toString())
                    .put("currPage", "声音播放页")
                    .createTrace()
                // The trace is sent before playback changes. playIfNotCurrentItem receives the
                // item even when it is null.
                mViewModel.playIfNotCurrentItem(item)
            }
            // 顺序播放
            llPlayOrder?.setOnClickListener(this@PlayerFragment)
            // 收起
            tvCollapse.setOnClickListener(this@PlayerFragment)
            tvCollapse.margin(
                left = if (mViewModel.isMarginLeft()) {
                    resources.getDimension(BaseR.dimen.px_150).toInt()
                } else {
                    Int.MAX_VALUE
                }
            )
            // 变速
            tvSpeed.setOnClickListener(this@PlayerFragment)
            // 播单
            tvPlayList?.setOnClickListener {
                mPlayListManager.show()
            }
            // Holds the last icon index so that repeated speed values do not reset the icon.
            // Because it starts at 2, a first emitted speed of 1.0 leaves the layout's initial
            // icon in place.
            var speedCache = 2
            // 对应倍速的标题icon
            mViewModel.speed.observe(this@PlayerFragment) {
                it ?: return@observe
                // A raw speed snaps to the nearest entry in speedNum. For example, 1.3 maps to
                // index 3 (1.25).
                val speedIndex = it.toSpeedIndex()
                if (speedIndex == speedCache) return@observe
                speedCache = speedIndex
                tvSpeed.iconfont(speedIcons[speedIndex])
            }

            // 全景声效果
            mViewModel.mCurrentSpatialSoundEffectForView.observe(
                this@PlayerFragment,
                spatialSoundEffectObserver(binding)
            )
            // 专辑是否有音效
            mViewModel.mHasSoundEffect.observe(
                this@PlayerFragment,
                hasSoundEffectObserver(
                    binding,
                    this@PlayerFragment
                )
            )
            // 订阅
            llSubscribe.setOnClickListener(this@PlayerFragment)
            // 取消订阅
            llSubscribed?.setOnClickListener(this@PlayerFragment)
            // 用户登录状态
            mViewModel.showLogin.observe(this@PlayerFragment) {
                if (it) {
                    // The flag is reset to false before the dialog opens. LiveData redelivers its
                    // latest value to new observers, so a stale true would otherwise reopen the
                    // login dialog, for example after the view is recreated.
                    mViewModel.showLogin.value = false
                    LoginDialogFragment.show(
                        this@PlayerFragment.parentFragmentManager, source = "5"
                    )
                }
            }
            // 专辑标题
            tvAlbumTitle.setOnClickListener(this@PlayerFragment)
            tvAlbumTitleArrow?.setOnClickListener(this@PlayerFragment)
            // 是否订阅
            mViewModel.isSubscribe.observe(
                this@PlayerFragment,
                subscribeObserver(binding, this@PlayerFragment)
            )
            // 是否小红点
            mViewModel.mSoundeEffectDot.observe(
                this@PlayerFragment,
                soundEffectDotObserver(binding)
            )
            // 播放模式
            llPlayRandom?.setOnClickListener(this@PlayerFragment)
            // 购买
            mViewModel.buyTips.observe(
                this@PlayerFragment,
                buyTipsObserver(binding, this@PlayerFragment)
            )
            // 登录观察
            mViewModel.isLogin.observe(this@PlayerFragment) {
                isLogin = it
            }
            // 购买
            tvBuyBtn.setOnClickListener(this@PlayerFragment)
            // 专辑id
            mViewModel.albumMediaId.observe(this@PlayerFragment) {
                albumMediaId = it
            }
            // toast
            mViewModel.toast.observe(this@PlayerFragment) {
                it ?: return@observe
                ToastUtil.showToast(it)
                // The message is cleared after it is shown, so a redelivered value does not show
                // the toast again.
                mViewModel.toast.value = null
            }
            // 可选集数
            mViewModel.showOrders.observe(this@PlayerFragment) {
                showOrdersObserver(binding).invoke(it)
            }
            // 电台类型
            mViewModel.isRadio.observe(this@PlayerFragment) {
                // In radio mode the seek, speed and sound-effect controls are disabled, and the
                // buy tips and subscribe views are hidden. The else branch re-enables the controls
                // but does not change those visibilities.
                mAdapter.setRadioOrScheduleType(it)
                if (it) {
                    tvRewind15.disable()
                    tvFastforward15.disable()
                    tvSpeed.disable()
                    tvAlbumTitleArrow?.gone()
                    tvSoundEffect.disable()
                    clBuyTips.visibility = View.GONE
                    llSubscribe.visibility = View.GONE
                    llSubscribed?.visibility = View.GONE
                } else {
                    tvRewind15.enable()
                    tvFastforward15.enable()
                    tvSpeed.enable()
                    tvAlbumTitleArrow?.visible()
                    tvSoundEffect.enable()
                }
            }

            tvSoundEffect.setOnClickListener(this@PlayerFragment)
            ivSoundEffect?.setOnClickListener(this@PlayerFragment)
        }
    }

    override fun onClick(v: View?) {
        val binding = binding ?: return
        when (v) {
            binding.llPlayOrder -> {
                // The result of the network check is not used here, so the play order still
                // changes when the network check fails.
                NetUtil.checkNetToast()                    // 顺序播放点击
                val isPlayInOrder = mViewModel.playInOrder.value == true
                XMTraceApi.Trace()
                    .click_2(60752)
                    .put("defaultOrder", if (!isPlayInOrder) "1" else "2")
                    .put("currPage", "声音播放页")
                    .createTrace()
                needFocus = true
                mViewModel.setPlayOrder()
            }
            binding.tvCollapse -> {
                // 收起滚动页面
                XMTraceApi.Trace()
                    .click_2(60754)
                    .traceAlbumIdTitleCategoryTrackIdName()
                    .put("currPage", "声音播放页")
                    .createTrace()
                activity?.finish()
            }

            binding.tvSpeed -> {
                // 变速点击事件
                XMTraceApi.Trace()
                    .click_2(60748)
                    .traceAlbumIdTitleCategoryTrackIdName()
                    .put("adjustPlaybackProgress", "7")
                // A spatial sound effect value of 3 or more blocks speed changes. The toast is
                // shown and the speed dialog is never opened.
                if (mViewModel.mCurrentSpatialSoundEffectForView.value?.let { it >= 3 } == true) {
                    // 打开音效不能变速
                    ToastUtil.showToast("全景声音效使用中，不支持倍速\n切换，请先取消音效使用。")
                    return
                }
                XMTraceApi.Trace()
                    .click_2(60748)
                    .traceAlbumIdTitleCategoryTrackIdName()
                    .put("adjustPlaybackProgress", "7")
                    .put("currPage", "声音播放页")
                    .createTrace()
                showPlayerSpeedDialog()
            }

            binding.tvAlbumTitle, binding.tvAlbumTitleArrow -> {
                NetUtil.checkNetToast()
                XMTraceApi.Trace()
                    .click_2(60739)
                    .traceAlbumIdTitleCategoryTrackIdName()
                    .put("currPage", "声音播放页")
                    .createTrace()
                // This runs only when the cached album media id is non-blank. The suspend block
                // returned by onClickAlbumBlock then runs on the main dispatcher.
                lifecycleScope.launch {
                    (albumMediaId)?.takeIf {
                        it.isNotBlank()
                    }?.let {
                        withContext(Dispatchers.Main, onClickAlbumBlock(mediaId = it))
                    }
                }
            }

            // 订阅点击事件
            binding.llSubscribe, binding.llSubscribed -> {
                XMTraceApi.Trace()
                    .click_2(60741)
                    .traceAlbumIdTitleCategoryTrackIdName()
                    .put("isSubscribe", (v == binding.llSubscribe).toString())
                    .put("currPage", "声音播放页")
                    .createTrace()
                // The trace is sent even when there is no network, but subscribe is called only
                // when checkNetToast returns true.
                if (!NetUtil.checkNetToast()) {
                    return
                }
                mViewModel.subscribe()
            }
            binding.llPlayRandom -> {
                val mode = mViewModel.isRandom.value ?: false
                XMTraceApi.Trace()
                    .click_2(60753)
                    .put("playOrder", if (mode) "1" else "2")
                    .put("currPage", "声音播放页")
                    .createTrace()
                if (!NetUtil.checkNetToast()) {
                    return
                }
                mViewModel.playRandom()
            }

            binding.tvBuyBtn -> {
                val tips = mViewModel.buyTips.value
                // When the album has spatial audio, an extra trace is sent before the purchase
                // trace. It carries the third value of buyTips as vip_type.
                if (mViewModel.mHasSpatial.value == true) {
                    XMTraceApi.Trace()
                        .click_2(63019)
                        .getAlbumCommonParams()
                        .put("vip_type", tips?.third.toString())
                        .put("currPage", "声音播放页")
                        .put("xmRequestId", "")
                        .createTrace()
                }
                // The first value of buyTips selects the purchase trace. 1 traces the album
                // buyType and 2 traces a content type. Any other value, or null tips, sends
                // neither trace, but showPurchaseDialog still runs below.
                when (tips?.first) {
                    1 -> {
                        val album = mViewModel.album.value
                        XMTraceApi.Trace()
                            .click_2(60742)
                            .traceAlbumIdTitleCategoryTrackIdName()
                            .put("payType", album?.buyType.toString())
                            .put("currPage", "声音播放页")
                            .createTrace()
                    }

                    2 -> {
                        val album = mViewModel.album.value
                        // Uses the first entry of the album's price_types extra. A missing or
                        // empty array falls back to 1.
                        val contentType =
                            album?.description?.extras?.getIntArray("price_types")
                                ?.takeIf {
                                    it.isNotEmpty()
                                }?.get(0) ?: 1

                        XMTraceApi.Trace()
                            .click_2(60744)
                            .traceAlbumIdTitleCategoryTrackIdName()
                            .put("contentType", "$contentType")
                            .put("currPage", "声音播放页")
                            .createTrace()
                    }
                }

                showPurchaseDialog()
            }

            binding.tvSoundEffect, binding.ivSoundEffect -> {
                // 音效点击
                mViewModel.entrySoundEffect(this)
            }


        }
    }

    override fun onResume() {
        super.onResume()
        // The page-view trace is posted to the main looper and runs 2000 ms after each resume.
        Handler(Looper.getMainLooper()).postDelayed({
            XMTraceApi.Trace()
                .pageView_2(60731, "声音播放页")
                .traceAlbumIdTitleCategoryTrackIdName()
                .put("currPage", "声音播放页")
                .createTrace()
        }, 2000)

        val detail = mViewModel.buyTips.value
        // Exposure traces for the buy tips are sent only when the tips view is visible and tips
        // exist. A first value of 1 traces payType and 2 traces a fixed contentType of "1".
        if (binding?.clBuyTips?.isVisible() == true && detail != null) {
            when (detail.first) {
                1 -> {
                    val album = mViewModel.album.value
                    XMTraceApi.Trace()
                        .setMetaId(60743)
                        .setServiceId("slipPage")
                        .traceAlbumIdTitleCategoryTrackIdName()
                        .put("payType", album?.buyType.toString())
                        .put("currPage", "声音播放页")
                        .put("exploreType", "声音播放页")
                        .createTrace()
                }

                2 -> {
                    XMTraceApi.Trace()
                        .setMetaId(60745)
                        .setServiceId("slipPage")
                        .traceAlbumIdTitleCategoryTrackIdName()
                        .put("contentType", "1")
                        .put("currPage", "声音播放页")
                        .put("exploreType", "声音播放页")
                        .createTrace()
                }
            }
        }
    }

    private fun updateSeekBar() {
        // A missing duration counts as 0, and position is clamped into 0..duration. With a
        // duration of 300 and a position of 320, progress becomes 300. With no duration, both max
        // and progress are 0.
        val duration = (mViewModel.duration.value ?: 0).toInt()
        val position = (mViewModel.position.value ?: 0).coerceIn(0, duration)
        binding?.apply {
            sbProgress?.apply {
                // 先设置最大值，避免进度被旧的最大值截断
                max = duration
                progress = position
            }
        }

    }

    /**
     * The leading and trailing listeners must stay declared above mAdapterHelper. Kotlin runs
     * property initializers in order, and the builder reads them when the fragment is constructed.
     */
    private val mLeadingListener = object : LeadingLoadStateAdapter.OnLeadingListener {
        override fun onLoad() {
            dLog("load previous")
            mViewModel.playListModel.loadPreviousPage()
        }

        override fun isAllowLoading(): Boolean {
            // In radio mode, pulling at the top of the list never loads a previous page.
            return mViewModel.isRadio.value != true
        }
    }

    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onFailRetry() {
            // A failed next-page retry is only logged. Loading again goes through onLoad.
            dLog("load next onFailRetry")
        }

        override fun onLoad() {
            dLog("load next")
            mViewModel.playListModel.loadNextPage()
        }
    }

    private val mAdapter = PlayerPlaylistAdapter()
    private val mAdapterHelper: QuickAdapterHelper = QuickAdapterHelper.Builder(mAdapter)
        .setLeadingLoadStateAdapter(mLeadingListener)
        .setTrailingLoadStateAdapter(mTrailingListener)
        .build()

    private var needFocus = true

    private val mSimpleTarget = object : Target {
        override fun onStart(placeholder: Drawable?) {
            super.onStart(placeholder)
        }

        override fun onError(error: Drawable?) {
            super.onError(error)
        }

        override fun onSuccess(result: Drawable) {
            super.onSuccess(result)
            // The drawable is drawn into a bitmap at its minimum width and height, and the palette
            // is built from that bitmap.
            val bitmap = result.toBitmap(result.minimumWidth, result.minimumHeight)
            val palette = createPaletteSync(bitmap)
            // Tries swatches in this order: dark muted, dominant, muted, light muted. The first
            // one present supplies the colour. If all four are missing, no colour is applied.
            val dominant = palette.darkMutedSwatch
                ?: palette.dominantSwatch
                ?: palette.mutedSwatch
                ?: palette.lightMutedSwatch
            dominant?.let { swatch ->
                val rgb = swatch.rgb
                // The block returned by applyPaletteColor runs in the fragment's lifecycle scope
                // with the swatch's RGB int.
                lifecycleScope.launch(block = applyPaletteColor(this@PlayerFragment, rgb))
            }

        }
    }

    private fun showPurchaseDialog() {
        // When the user is not logged in, setting showLogin to true makes the showLogin observer
        // open the login dialog, and no purchase dialog opens.
        if (!isLogin) {
            mViewModel.showLogin.value = true
            return
        }
        val mediaId = (mViewModel.albumMediaId.value)
        // Both a blank album media id and a media id whose parsed albumId is blank produce the
        // same error toast. Only a media id that parses to an album id reaches PurchaseUtil.
        if (mediaId.isNullOrBlank()) {
            ToastUtil.showToast("专辑信息错误")
            return
        }
        val albumId = Uri.parse(mediaId).albumId
        if (albumId.isNullOrBlank()) {
            ToastUtil.showToast("专辑信息错误")
            return
        }
        PurchaseUtil.showAlbumPurchaseDialog(mediaId, activity)
    }

    fun Float.toSpeedIndex(): Int {
        // Picks the entry with the smallest absolute distance. minByOrNull keeps the first minimum
        // on ties, so 2.25, which is equally far from 2.0 and 2.5, maps to index 6 (2.0). 0.1 maps
        // to index 0 and 5.0 maps to index 8.
        val speed = speedNum.minByOrNull { kotlin.math.abs(this - it) }
        if (speed != null) {
            return speedNum.indexOf(speed)
        }
        return 2
    }

    override fun onDestroy() {
        super.onDestroy()
        // 播单销毁
        mPlayListManager.dismiss()
    }

    /**
     * Constructed together with the fragment, so it already exists when initViewObservable calls
     * init.
     */
    private val mPlayListManager = PlayListManager(this)

    private fun dLog(msg: String) {
        XMLog.d("XMLY-PlayerFragment", msg)
    }

    /**
     * Adds the shared album and track fields through the view model, so every trace that calls
     * this reports the same values.
     */
    private fun XMTraceApi.Trace.traceAlbumIdTitleCategoryTrackIdName() =
        mViewModel.traceAlbumIdTitleCategoryTrackIdNameImpl(this)

    private fun XMTraceApi.Trace.getAlbumCommonParams(): XMTraceApi.Trace {
        val album = mViewModel.album.value
        val mediaId = mViewModel.mediaId.value
        // The track id comes from parsing the playing media id as a Uri. With no media id it is an
        // empty string, and a missing title becomes an empty trackName.
        val trackId = mediaId?.let {
            Uri.parse(it).trackId.toString()
        } ?: ""
        return this
            .put("albumId", album?.rawAlbumId?.toString())
            .put("albumName", album?.description?.title?.toString())
            .put("categoryName", album?.albumCategoryId?.toString())
            .put("trackId", trackId)
            .put("trackName", mViewModel.title.value ?: "")
    }

    private fun showPlayerSpeedDialog() {
        // Missing album or track values are passed to the dialog as empty strings, not null.
        val album_id = mViewModel.albumMediaId.value ?: ""
        val album_name = mViewModel.albumTitle.value ?: ""
        val track_id = mViewModel.mediaId.value ?: ""
        val track_name = mViewModel.title.value ?: ""
        // A new dialog is created with the current album and track arguments whenever the
        // previous one is not added.
        if (null == mPlayerSpeedDialog || mPlayerSpeedDialog?.isAdded != true) {
            mPlayerSpeedDialog = PlayerSpeedDialogFragment.newInstance(2, album_id, album_name, track_id, track_name)
        }
        mPlayerSpeedDialog?.show(childFragmentManager, "PlayerSpeedDialogFragment")
    }

}
