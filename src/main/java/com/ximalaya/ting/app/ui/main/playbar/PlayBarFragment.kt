/*
 * Drives the mini play bar. It picks a layout from the screen type and multi-window mode, binds
 * the views in initView, wires clicks and the seek slider in initListener, and copies
 * PlayerViewModel LiveData into the views in initViewObservable. User taps pass through a 400 ms
 * debounce and a playback-metadata check before they reach view-model calls, page jumps or trace
 * events built by concatTrace. The visibility of the rewind, forward and list buttons is written
 * by adaptButton, by the isRadio observer and by setupMediaControlView, so whichever of them runs
 * last decides it. adaptButton needs measured widths, so it first runs from a one-shot layout
 * listener and runs again on every configuration change.
 */
package com.ximalaya.ting.app.ui.main.playbar

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.trace.TraceManager2
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.airbnb.lottie.LottieAnimationView
import com.azhon.appupdate.util.LogUtil
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.slider.Slider
import com.ximalaya.reactnative.module.NativePageModule
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.dialog.PlayListDialog
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.player.view.PlayerSpeedDialogFragment
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenType
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.base.view.BaseMvvmFragment
import com.ximalaya.ting.common.utils.ext.disable
import com.ximalaya.ting.common.utils.ext.enable
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.sdk.CarSDK
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

/**
 * Play bar fragment that also serves as the single click listener for all its controls, so onClick
 * tells them apart by view id.
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class PlayBarFragment : Hilt_PlayBarFragment<PlayerViewModel>(), View.OnClickListener {


    // 倍速相关
    private var mPlayerSpeedDialog: PlayerSpeedDialogFragment? = null
    private var speedCache = -1

    // PlayListActivity管理类
    private var mPlayListManager: PlayListActivityManager? = null

    // 上次点击时间（用于防抖）
    private var lastClickTimeMillis: Long = 0

    // UI Components
    private var tvSeekPosition: TextView? = null
    private var layoutMediaControl: View? = null
    private var tvMediaList: TextView? = null
    private var tvMediaTitle: TextView? = null
    private var tvMediaAlbum: TextView? = null
    private var tvTrackDuration: TextView? = null
    private var tvTrackPosition: TextView? = null
    private var tvDurationDivider: TextView? = null
    private var ivMediaCover: ImageView? = null
    private var ivMediaPre: ImageView? = null
    private var ivMediaPlayPause: ImageView? = null
    private var ivMediaNext: ImageView? = null
    private var ivMediaForward15: ImageView? = null
    private var ivMediaRewind15: ImageView? = null
    private var ivMediaAIAnimator: LottieAnimationView? = null
    private var progressBarMediaHorizontal: Slider? = null
    private var viewMediaDetail: View? = null
    private var layoutMediaProgress: View? = null
    private var progressBarMediaVertical: LinearProgressIndicator? = null
    /**
     * 输出当前是否为超窄屏模式
     */
    private fun applyScreenTypeForPlayBar() {
        // Only logs the flag. No view is changed here, so the ultra-narrow layout differences come
        // entirely from the layout chosen in onBindHorizontalLayout.
        XMLog.d(TAG, "applyScreenTypeForPlayBar isUltraNarrowMode=$isUltraNarrowMode")

    }

    override fun onBindPortraitLayout(): Int {
        XMLog.d(TAG, "onBindPortraitLayout: screenType: ${ScreenUtil.getScreenType()}")
        // 方屏使用单独的布局文件
        return if (ScreenUtil.getScreenType() == ScreenType.SQUARE) {
            R.layout.fragment_play_bar_square
        } else {
            R.layout.fragment_play_bar_v
        }
    }

    override fun onBindHorizontalLayout(): Int {
        // Any positive multi-window value takes priority over the screen type, so a split-screen
        // landscape window gets the vertical layout and skips the checks below.
        if(ScreenUtil.getMultiWindowMode() > 0){
            //分屏下模拟竖屏
            return R.layout.fragment_play_bar_v
        }
        XMLog.d(TAG, "onBindHorizontalLayout: screenType: ${ScreenUtil.getScreenType()}")
        // The screen type is read once for each branch. Landscape and every other type not listed
        // use the horizontal layout.
        return when {
            ScreenUtil.getScreenType() == ScreenType.ULTRA_NARROW -> R.layout.fragment_play_bar_ultra_narrow
            ScreenUtil.getScreenType() == ScreenType.SQUARE -> R.layout.fragment_play_bar_square
            else -> R.layout.fragment_play_bar_h
        }
    }

    override fun initView(mView: View) {

        // 布局完成后打印控件尺寸信息
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                view?.post {
                    printViewSizes()
                }
            }
        })
        // Each lookup may return null when the chosen layout lacks that id. Every later use goes
        // through ?. so that a missing view is skipped, not fatal.
        tvMediaList = findViewById(R.id.tv_media_list)
        ivMediaRewind15 = findViewById(R.id.iv_media_rewind)
        ivMediaPre = findViewById(R.id.iv_media_pre)
        ivMediaPlayPause = findViewById(R.id.iv_media_play_pause)
        ivMediaNext = findViewById(R.id.iv_media_next)
        ivMediaForward15 = findViewById(R.id.iv_media_forward)
        tvMediaTitle = findViewById(R.id.tv_media_title)
        tvMediaAlbum = findViewById(R.id.tv_media_album)
        tvTrackPosition = findViewById(R.id.tv_media_position)
        tvTrackDuration = findViewById(R.id.tv_media_duration)
        tvDurationDivider = findViewById(R.id.tv_divider)
        tvSeekPosition = findViewById(R.id.tv_media_seek)
        ivMediaCover = findViewById(R.id.iv_media_cover)
        progressBarMediaHorizontal = findViewById(R.id.progress_bar_media_h)
        progressBarMediaVertical = findViewById(R.id.progress_bar_media_v)
        viewMediaDetail = findViewById(R.id.view_media_detail)
        layoutMediaControl = findViewById(R.id.ll_media_control)
        layoutMediaProgress = findViewById(R.id.ll_progress)
        ivMediaAIAnimator = findViewById(R.id.iv_media_ai_animation)

        // adaptButton reads measuredWidth and the right edge of the next button, and both are 0
        // before the first layout. The listener waits for layout and removes itself so that the
        // adaptation runs once here.
        layoutMediaControl?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                layoutMediaControl?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                adaptButton()
            }
        })
        // Initialize isUltraNarrowMode based on current screen state
        isUltraNarrowMode = ScreenUtil.getScreenType() == ScreenType.ULTRA_NARROW

        applyScreenTypeForPlayBar()
    }

    /**
     * Read only by applyScreenTypeForPlayBar's log. It is written in initView and
     * onConfigurationChanged.
     */
    private var isUltraNarrowMode: Boolean = false

    /**
     * Shows or hides 15-second rewind and the list button from the free space right of the next
     * button, and forces the square layout to show only the list. Example: if px_1 resolves to 2
     * px on a density-2 display, the factor is 1, so the thresholds are 140 and 270. A 200 px gap
     * then hides rewind and shows the list.
     */
    private fun adaptButton() {
        // Density is floored at 0.5 so that the divisor can never be zero. The result scales the
        // 140 and 270 thresholds into this display's pixel units.
        val compareTo1px = resources.getDimension(BaseR.dimen.px_1) / resources.displayMetrics.density.coerceAtLeast(0.5f)
        // 计算下一首按钮右侧的剩余空间
        val ivRewindRight = layoutMediaControl?.run {
            (measuredWidth - (ivMediaNext?.right ?: 0))
        }

        XMLog.d(TAG, "adaptButton: width:${layoutMediaControl?.measuredWidth}, right:${ivMediaNext?.right} , space:${ivRewindRight}")
        val screenType = ScreenUtil.getScreenType()
        // Landscape and ultra-narrow skip this width rule. Their rewind and forward buttons are
        // set by setupMediaControlView instead.
        if(screenType != ScreenType.LANDSCAPE && screenType != ScreenType.ULTRA_NARROW) {
            // 竖屏
            when (ivRewindRight) {
                in 0..(140*compareTo1px).roundToInt() -> {
                    //条件1：隐藏15秒快退和播放列表
                    ivMediaRewind15?.visibility = View.GONE
                    // The ranges share their end points. Because when takes the first match, a gap
                    // exactly equal to the lower threshold lands here and one exactly equal to the
                    // upper threshold shows the list only. A null or negative gap matches no
                    // branch and leaves visibility as it was.
                    tvMediaList?.visibility = View.GONE
                }

                in (140*compareTo1px).roundToInt()..(270*compareTo1px).roundToInt() -> {
                    //条件2：显示播放列表+间隔
                    ivMediaRewind15?.visibility = View.GONE
                    tvMediaList?.visibility = View.VISIBLE

                }

                in (270*compareTo1px).roundToInt()..Int.MAX_VALUE -> {
                    //条件3：显示全部内容
                    ivMediaRewind15?.visibility = View.VISIBLE
                    tvMediaList?.visibility = View.VISIBLE

                }
            }
        }

        // 方屏只显示播放列表按钮，隐藏快进、快退按钮
        if (ScreenUtil.getScreenType() == ScreenType.SQUARE) {
            // This runs after the width rule and overrides it, since a square screen is not
            // landscape or ultra-narrow and also went through the branch above.
            LogUtil.d(TAG, "方屏只显示播放列表")
            ivMediaRewind15?.visibility = View.GONE
            ivMediaForward15?.visibility = View.GONE
            tvMediaList?.visibility = View.VISIBLE
        }
    }

    /**
     * 打印各控件的尺寸、位置、可见性、padding 和 margin 信息
     */
    private fun printViewSizes() {
        // Debug-only dump. It changes no state and is called from a post after the first layout
        // and after each configuration change.
        val screenType = ScreenUtil.getScreenType()
        val orientation = if (ScreenUtil.isLandscape()) "横屏" else "竖屏"
        val layoutName = when {
            screenType == ScreenType.ULTRA_NARROW -> "超窄屏布局"
            screenType == ScreenType.SQUARE -> "方屏布局"
            ScreenUtil.isLandscape() -> "横屏布局"
            else -> "竖屏布局"
        }
        XMLog.d(TAG, "========== PlayBarFragment 控件尺寸信息 ==========")
        XMLog.d(TAG, "布局模式: $orientation | 屏幕类型: $screenType | 布局文件: $layoutName")
        XMLog.d(TAG, "Fragment根视图: width=${view?.width}px, height=${view?.height}px")
        XMLog.d(TAG, "----------------------------------------")
        // mapOf keeps insertion order, so the log lists the views in the order written here.
        for ((name, target) in mapOf(
            "iv_media_cover" to ivMediaCover,
            "tv_media_title" to tvMediaTitle,
            "tv_media_album" to tvMediaAlbum,
            "tv_media_position" to tvTrackPosition,
            "tv_media_duration" to tvTrackDuration,
            "tv_divider" to tvDurationDivider,
            "tv_media_seek" to tvSeekPosition,
            "tv_media_list" to tvMediaList,
            "iv_media_play_pause" to ivMediaPlayPause,
            "iv_media_pre" to ivMediaPre,
            "iv_media_next" to ivMediaNext,
            "iv_media_rewind" to ivMediaRewind15,
            "iv_media_forward" to ivMediaForward15,
            "iv_media_ai_animation" to ivMediaAIAnimator,
            "progress_bar_media_h" to progressBarMediaHorizontal,
            "progress_bar_media_v" to progressBarMediaVertical,
            "ll_media_control" to layoutMediaControl,
            "ll_progress" to layoutMediaProgress,
            "view_media_detail" to viewMediaDetail
        )) {
            // A view missing from the current layout is logged as not found, which makes it easy
            // to see which ids a layout variant lacks.
            target?.let {
                val measuredWidth = it.measuredWidth
                val measuredHeight = it.measuredHeight
                val params = it.layoutParams
                // The special layout-param constants are named; any other value is a fixed size in
                // pixels.
                val widthText = when (params?.width) {
                    ViewGroup.LayoutParams.MATCH_PARENT -> "MATCH_PARENT"
                    ViewGroup.LayoutParams.WRAP_CONTENT -> "WRAP_CONTENT"
                    else -> "${params?.width}px"
                }
                val heightText = when (params?.height) {
                    ViewGroup.LayoutParams.MATCH_PARENT -> "MATCH_PARENT"
                    ViewGroup.LayoutParams.WRAP_CONTENT -> "WRAP_CONTENT"
                    else -> "${params?.height}px"
                }
                val visibilityText = when (it.visibility) {
                    View.VISIBLE -> "VISIBLE"
                    View.INVISIBLE -> "INVISIBLE"
                    View.GONE -> "GONE"
                    else -> "UNKNOWN"
                }
                XMLog.d(TAG, "$name:")
                XMLog.d(TAG, "  实际尺寸: width=${measuredWidth}px, height=${measuredHeight}px")
                XMLog.d(TAG, "  布局参数: width=$widthText, height=$heightText")
                XMLog.d(TAG, "  位置: left=${it.left}px, top=${it.top}px, right=${it.right}px, bottom=${it.bottom}px")
                XMLog.d(TAG, "  可见性: $visibilityText")
                XMLog.d(TAG, "  padding: left=${it.paddingLeft}px, top=${it.paddingTop}px, right=${it.paddingRight}px, bottom=${it.paddingBottom}px")
                // Layout params that are not margin params print 0 for every margin.
                val marginParams = params as? ViewGroup.MarginLayoutParams
                XMLog.d(TAG, "  margin: left=${marginParams?.leftMargin ?: 0}px, top=${marginParams?.topMargin ?: 0}px, right=${marginParams?.rightMargin ?: 0}px, bottom=${marginParams?.bottomMargin ?: 0}px")
            } ?: XMLog.d(TAG, "$name: null (未找到控件)")
        }
        XMLog.d(TAG, "========== 控件尺寸信息打印完成 ==========")
    }

    /**
     * 重置 UI 模式为默认状态
     *
     * 这个方法只在配置变化时调用，用于恢复默认的颜色和样式。
     */
    private fun resetUIMode() {
        // 恢复默认的文本颜色和背景
        tvMediaList?.setTextColor(resources.getColor(R.color.text_primary, null))

        // 根据屏幕类型恢复背景
        // 横排和超窄屏显示播放列表时有背景，竖排和方屏没有背景
        val screenType = ScreenUtil.getScreenType()
        // Must agree with the layout variants: only the landscape and ultra-narrow list buttons
        // get the rounded background. Portrait and square get a transparent drawable, which
        // replaces any background left from before the change.
        val needsBackground = (screenType == ScreenType.LANDSCAPE ||
                screenType == ScreenType.ULTRA_NARROW)

        tvMediaList?.background = if (needsBackground) {
            ContextCompat.getDrawable(requireContext(), R.drawable.shape_media_list_btn_bg)
        } else {
            // The color resource is loaded as a drawable, which gives a plain fill of that color.
            ContextCompat.getDrawable(requireContext(), R.color.transparent)
        }

        // 恢复文本颜色
        tvMediaTitle?.setTextColor(resources.getColor(R.color.text_primary, null))
        // Colors are read again from resources because they depend on the current configuration,
        // for example night mode, and the old views kept the values resolved before the change.
        tvMediaAlbum?.setTextColor(resources.getColor(R.color.text_secondary, null))
        tvTrackPosition?.setTextColor(resources.getColor(R.color.text_secondary, null))
        tvDurationDivider?.setTextColor(resources.getColor(R.color.text_secondary, null))
        tvTrackDuration?.setTextColor(resources.getColor(R.color.text_secondary, null))
        tvSeekPosition?.setTextColor(resources.getColor(R.color.text_secondary, null))


        // All four transport buttons share the same tint list, so their enabled and disabled looks
        // stay consistent with the enable and disable calls in the observers.
        ivMediaRewind15?.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.media_button_tint)
        ivMediaForward15?.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.media_button_tint)
        ivMediaPre?.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.media_button_tint)
        ivMediaNext?.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.media_button_tint)

        // 恢复进度条颜色
        progressBarMediaHorizontal?.thumbTintList = ContextCompat.getColorStateList(requireContext(), R.color.seekbar_active)!!
        progressBarMediaHorizontal?.trackActiveTintList = ContextCompat.getColorStateList(requireContext(), R.color.seekbar_active)!!
        progressBarMediaHorizontal?.trackInactiveTintList = ContextCompat.getColorStateList(requireContext(), R.color.seekbar_inactive)!!
        // Swaps the Lottie file to match the new theme. This repeats the night-mode choice made
        // for the AI case in setupMediaControlView.
        if (ThemePreference.isNightMode(requireContext())) {
            ivMediaAIAnimator?.setAnimation(R.raw.ai_radio_playing_dark)
        } else {
            ivMediaAIAnimator?.setAnimation(R.raw.ai_radio_playing_light)
        }
    }


    /**
     * The playback controls, the cover and the detail view all route to this fragment's onClick,
     * so adding a clickable view here needs a matching id branch there.
     */
    override fun initListener() {
        tvMediaList?.setOnClickListener(this)
        tvMediaTitle?.setOnClickListener(this)
        tvMediaAlbum?.setOnClickListener(this)
        ivMediaPlayPause?.setOnClickListener(this)
        ivMediaPre?.setOnClickListener(this)
        ivMediaNext?.setOnClickListener(this)
        ivMediaRewind15?.setOnClickListener(this)
        ivMediaForward15?.setOnClickListener(this)
        ivMediaCover?.setOnClickListener(this)
        viewMediaDetail?.setOnClickListener(this)

        // The slider's value and valueTo are in seconds. The text below formats them as hours,
        // minutes and seconds, and the seek multiplies by 1000.
        progressBarMediaHorizontal?.let {
            it.addOnChangeListener(object : Slider.OnChangeListener {
                override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
                    // Programmatic updates from updateSeekBar have fromUser false, so only a drag
                    // swaps the title and time for the seek preview.
                    if (fromUser) {
                        // Example: value 3725 of valueTo 5400 shows "01:02:05 / 01:30:00".
                        val duration = slider.valueTo.toLong()
                        val seekTime = value.toLong()

                        // 格式化为 hh:mm:ss 格式
                        val formattedSeek = String.format(
                            "%02d:%02d:%02d / %02d:%02d:%02d",
                            seekTime / 3600, (seekTime % 3600) / 60, seekTime % 60,
                            duration / 3600, (duration % 3600) / 60, duration % 60
                        )

                        // 显示seek进度
                        tvSeekPosition?.text = formattedSeek
                        // The other texts go INVISIBLE, not GONE, so the bar keeps its layout
                        // while the seek text takes their place.
                        tvSeekPosition?.visibility = View.VISIBLE

                        // 隐藏时间和标题
                        tvMediaTitle?.visibility = View.INVISIBLE
                        tvMediaAlbum?.visibility = View.INVISIBLE
                        tvTrackPosition?.visibility = View.INVISIBLE
                        tvTrackDuration?.visibility = View.INVISIBLE
                    }
                }
            })

            it.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    // 可以在这里添加开始拖动时的逻辑
                }

                // The drag is reported as event 60674 with a fixed label, the same event id that
                // onClick uses for button actions.
                override fun onStopTrackingTouch(slider: Slider) {
                    // 拖动结束时上报埋点
                    concatTrace().let { event ->
                        event.click(60674, null, null)
                        event.putProperty("adjustPlaybackProgress", "拖动进度条")
                        event.send()
                    }

                    // 停止拖动时，执行seek操作
                    mViewModel.seek((slider.value * 1000).toLong())

                    // 恢复正常显示
                    tvSeekPosition?.visibility = View.GONE
                    // Restores exactly the four texts hidden in onValueChange and hides the
                    // preview again.
                    tvTrackPosition?.visibility = View.VISIBLE
                    tvTrackDuration?.visibility = View.VISIBLE
                    tvMediaTitle?.visibility = View.VISIBLE
                    tvMediaAlbum?.visibility = View.VISIBLE
                }
            })
        }
    }

    override fun initViewObservable() {
        // Needs an attached activity, or a current activity in the stack, that is a BaseActivity;
        // otherwise this cast throws.
        val dataActivity = (activity ?: ActivityStackManager.getInstance().currentActivity) as BaseActivity
        // The manager is created and initialised before any observer is registered. onDestroyView
        // and onDestroy clean it up and drop it.
        mPlayListManager = PlayListActivityManager(dataActivity, mViewModel)
        // 初始化
        mPlayListManager?.init()

        // Clears the value after showing it so that a later re-observation does not repeat the
        // toast. The null emitted by that reset is ignored by the check above.
        mViewModel.toast.observe(this, Observer {
            if (it == null) return@Observer
            ToastUtil.showToast(it)
            mViewModel.toast.value = null
        })

        // Swaps the play/pause icon so that it shows the action the next tap will perform.
        mViewModel.isPlaying.observe(this, Observer { playing ->
            ivMediaPlayPause?.setImageResource(if (playing) R.drawable.icon_media_pause else R.drawable.icon_media_play)

            //只处理Lottie动画的播放和暂停，因为View的显示/隐藏已经在setupMediaControlView中根据playListType处理了
            ivMediaAIAnimator?.let { lottie ->
                if (lottie.visibility == View.VISIBLE) { // 只在动画View显示的时候才处理播放/暂停
                    if (playing) {
                        // The isAnimating check avoids restarting the loop from frame zero when a
                        // playing state repeats.
                        if (!lottie.isAnimating) {
                            lottie.playAnimation()
                        }
                    } else {
                        lottie.pauseAnimation()
                    }
                }
            }
        })

        // Previous and next are enabled only while the view model reports a neighbour track.
        mViewModel.hasPrevious.observe(this, Observer {
            if (it) ivMediaPre?.enable() else ivMediaPre?.disable()
        })

        mViewModel.hasNext.observe(this, Observer {
            if (it) ivMediaNext?.enable() else ivMediaNext?.disable()
        })

        mViewModel.isSubscribe.observe(this, Observer {
        })

        // Position and duration both go through updateSeekBar, which reads both current values, so
        // the order in which they arrive does not matter.
        mViewModel.position.observe(this, Observer {
            updateSeekBar()
        })

        mViewModel.duration.observe(this, Observer {
            updateSeekBar()
        })

        mViewModel.positionText.observe(this, Observer { text ->
            tvTrackPosition?.text = text
        })

        mViewModel.durationText.observe(this, Observer { text ->
            tvTrackDuration?.text = text
        })

        // A null title falls back to a fixed placeholder string.
        mViewModel.title.observe(this, Observer { title ->
            tvMediaTitle?.text = title ?: "每一天的精神食粮"
        })

        // An empty or null album title keeps whatever text the view already shows.
        mViewModel.albumTitle.observe(this, Observer { albumTitle ->
            if (!TextUtils.isEmpty(albumTitle)) {
                tvMediaAlbum?.text = albumTitle
            }
        })

        // The flag is reset before the dialog is shown so that one request opens at most one
        // dialog, even if the observer fires again.
        mViewModel.showLogin.observe(this, Observer { showLogin ->
            if (showLogin) {
                mViewModel.showLogin.value = false
                LoginDialogFragment.show(parentFragmentManager)
            }
        })

        // 普通专辑封面
        mViewModel.albumCover.observe(this) { cover ->
            ivMediaCover?.let { imageView ->
                val imageLoader = imageView.context.imageLoader
                // The request is sized from the image view and set as its target, so Coil loads a
                // bitmap matched to the view's size and delivers it straight into the view.
                val builder = ImageRequest.Builder(imageView.context)
                    .data(cover)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(imageView))
                    .target(imageView)
                    .crossfade(true)
                builder.placeholder(R.drawable.image_cover_placeholder)
                builder.error(R.drawable.image_cover_placeholder)
                imageLoader.enqueue(builder.build())
            }
        }
        // AI电台封面
        mViewModel.aiRadioCover.observe(this){ cover ->
            ivMediaCover?.let { imageView ->
                val imageLoader = imageView.context.imageLoader
                val builder = ImageRequest.Builder(imageView.context)
                    .data(cover)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(imageView))
                    .target(imageView)
                    .crossfade(true)
                builder.placeholder(R.drawable.image_cover_placeholder)
                builder.error(R.drawable.image_cover_placeholder)
                imageLoader.enqueue(builder.build())
            }
        }
        // Forward is not restored on this path, because adaptButton changes only rewind and the
        // list button outside square screens. The album branch of setupMediaControlView restores it.
        mViewModel.isRadio.observe(this) { isRadio ->
            if (isRadio) {
                //处于直播播放模式，隐藏快进、快退按钮
                ivMediaRewind15?.visibility = View.GONE
                ivMediaForward15?.visibility = View.GONE
            } else {
                // 按钮自适应
                adaptButton()
            }
        }

        // Each play-list type change re-applies the progress, button and animation visibility for
        // that type.
        mViewModel.playListType.observe(this) { playListType ->
            setupMediaControlView(playListType)
        }
    }

    /**
     * Recognises three play-list type strings. Any other value, including null, changes nothing.
     * Radio and AI use INVISIBLE so the controls keep their space in the row.
     */
    private fun setupMediaControlView(playListType: String?) {
        when (playListType) {
            "vnd.android.cursor.item/album" -> {
                LogUtil.d(TAG, "TYPE_ALBUM show forWard15")
                // Restores the progress row that the AI branch hides.
                layoutMediaProgress?.visibility = View.VISIBLE
                // 仅在超窄屏或横屏下展示快进、快退按钮
                if(ScreenUtil.getScreenType() == ScreenType.ULTRA_NARROW ||
                    ScreenUtil.getScreenType() == ScreenType.LANDSCAPE) {

                    ivMediaForward15?.visibility = View.VISIBLE
                    ivMediaRewind15?.visibility = View.VISIBLE
                } else if (ScreenUtil.getScreenType() != ScreenType.SQUARE) {
                    // Portrait shows forward again after radio or AI hid it. Rewind stays with
                    // adaptButton's width check, and square screens show neither.
                    ivMediaForward15?.visibility = View.VISIBLE
                }
                // AI电台动画
                ivMediaAIAnimator?.visibility = View.GONE
                // Pausing keeps a hidden animation from running. The isPlaying observer also skips
                // it while it is not visible.
                ivMediaAIAnimator?.pauseAnimation()
            }
            "vnd.android.cursor.item/radio" -> {
                // The radio branch leaves the progress row visibility unchanged.
                ivMediaForward15?.visibility = View.INVISIBLE
                ivMediaRewind15?.visibility = View.INVISIBLE
                ivMediaAIAnimator?.visibility = View.GONE
                ivMediaAIAnimator?.pauseAnimation()
            }
            "com.ximalaya.ting.android.car/ai" -> {
                // AI playback hides the progress row and the skip buttons but keeps their space.
                layoutMediaProgress?.visibility = View.INVISIBLE
                ivMediaForward15?.visibility = View.INVISIBLE
                ivMediaRewind15?.visibility = View.INVISIBLE
                // AI电台动画
                ivMediaAIAnimator?.visible()
                // The animation file follows night mode here and again in resetUIMode. Starting
                // and pausing it is left to the isPlaying observer.
                if (ThemePreference.isNightMode(requireContext())) {
                    ivMediaAIAnimator?.setAnimation(R.raw.ai_radio_playing_dark)
                } else {
                    ivMediaAIAnimator?.setAnimation(R.raw.ai_radio_playing_light)
                }

                // Loops without end while shown, so the observer's pause and play calls control
                // it.
                ivMediaAIAnimator?.repeatCount = ValueAnimator.INFINITE

            }
        }
    }

    /**
     * The debounce runs first and updates its timestamp even when the metadata check then rejects
     * the tap. Each branch returns a label, and a non-empty label is reported once at the end as
     * event 60674.
     */
    override fun onClick(v: View?) {
        // 防抖处理
        if (doubleClickCheck()) return
        if (checkPlayMediaInfoInvalid()) return

        val value = when(v?.id) {
            R.id.tv_media_list -> {
                PlayListDialog.newInstance().show(requireActivity().supportFragmentManager, "PlayListDialog")
                NetUtil.checkNetToast()
                concatTrace().let {
                    it.click(60676, null, null)
                    it.send()
                }
                "" // &adjustPlaybackProgress 为空，不上报
            }
            R.id.iv_media_play_pause -> {
                // The label is read before playPause runs, so it names the action taken. A tap
                // while playing is reported as pause.
                val trackValue = if (mViewModel.isPlaying.value == true) "暂停" else "播放"
                mViewModel.playPause()
                trackValue
            }
            R.id.iv_media_pre -> {
                mViewModel.previous()
                NetUtil.checkNetToast()
                "上一首"
            }
            R.id.iv_media_next -> {
                mViewModel.next()
                NetUtil.checkNetToast()
                "下一首"
            }
            // Skipping 15 seconds back or forward is done by the view model. Only the label is
            // chosen here.
            R.id.iv_media_rewind -> {
                mViewModel.seekRewind15()
                "快退15秒"
            }
            R.id.iv_media_forward -> {
                mViewModel.seekForward15()
                "快进15秒"
            }
            R.id.tv_media_album -> {
                // Only album playback opens the album page. Other types fall through silently but
                // still return an empty label.
                when (mViewModel.playListType.value) {
                    "vnd.android.cursor.item/album" -> {
                        if (!mViewModel.albumMediaId.value.isNullOrEmpty()) {
                            // The album id is taken from the albumId extension on the parsed media
                            // id, with an empty string when that yields null. The title also falls
                            // back to an empty string.
                            NativePageModule.jumpToPage(4, mapOf("title" to (mViewModel.albumTitle.value ?: ""), "albumId" to (Uri.parse(mViewModel.albumMediaId.value).albumId ?: "")))
                            concatTrace().let {
                                it.click(68685, null, null)
                                it.send()
                            }
                        } else {
                            ToastUtil.showToast("专辑ID为空")
                        }
                    }
                }
                ""
            }
            // Cover, title and detail share the same navigation. AI opens page 3 with a playing
            // source, any other non-null type opens page 1, and null opens nothing but still runs
            // the network check and the trace.
            R.id.iv_media_cover -> {
                when (mViewModel.playListType.value) {
                    "com.ximalaya.ting.android.car/ai" -> {
                        NativePageModule.jumpToPage(3, mapOf("source" to "playing"))
                    }
                    null -> {}
                    else -> NativePageModule.jumpToPage(1)
                }
                NetUtil.checkNetToast()
                concatTrace().let {
                    it.click(60675, null, null)
                    it.send()
                }
                ""
            }
            R.id.tv_media_title -> {
                when (mViewModel.playListType.value) {
                    "com.ximalaya.ting.android.car/ai" -> {
                        NativePageModule.jumpToPage(3, mapOf("source" to "playing"))
                    }
                    null -> {}
                    else -> NativePageModule.jumpToPage(1)
                }
                NetUtil.checkNetToast()
                concatTrace().let {
                    it.click(68686, null, null)
                    it.send()
                }
                // The title tap sends two separate events: its own id and the shared open-player
                // id used by the cover and the detail view.
                concatTrace().let {
                    it.click(60675, null, null)
                    it.send()
                }
                ""
            }
            R.id.view_media_detail -> {
                when (mViewModel.playListType.value) {
                    "com.ximalaya.ting.android.car/ai" -> {
                        NativePageModule.jumpToPage(3, mapOf("source" to "playing"))
                    }
                    null -> {}
                    else -> NativePageModule.jumpToPage(1)
                }
                NetUtil.checkNetToast()
                concatTrace().let {
                    it.click(60675, null, null)
                    it.send()
                }
                ""
            }
            else -> ""
        }
        // Empty labels mark branches that reported their own event or none, so this shared event
        // is skipped for them.
        if (value != "") {
            concatTrace().let {
                it.click(60674, null, null)
                it.putProperty("adjustPlaybackProgress", value)
                it.send()
            }
        }
    }

    /**
     * 检查播放媒体信息是否有效
     * @return true 如果无效，需要拦截操作
     */
    private fun checkPlayMediaInfoInvalid(): Boolean {
        // Every click is blocked with a toast until the car SDK exposes metadata for the current
        // item.
        if (CarSDK.getInstance().metadata.value == null) {
            ToastUtil.showToast("暂无播放内容")
            return true
        }
        return false
    }

    /**
     * Returns true, meaning ignore, for a tap within 400 ms of the last accepted tap. The
     * timestamp moves only on accepted taps. Example: taps at 1000, 1300 and 1450 ms are accepted,
     * ignored and accepted, since 1450 − 1000 = 450.
     */
    private fun doubleClickCheck(): Boolean {
        return if (System.currentTimeMillis() - lastClickTimeMillis > 400) {
            lastClickTimeMillis = System.currentTimeMillis()
            false
        } else {
            true
        }
    }


    private fun concatTrace() : TraceManager2.EventBuilder {
        // Builds a new builder on every call, so properties added by one event never leak into
        // another. Missing LiveData values become empty strings.
        return TraceManager2.EventBuilder().apply {
            putProperty("albumId", mViewModel.albumMediaId.value ?: "")
            putProperty("trackId", mViewModel.mediaId.value ?: "")
            putProperty("categoryName", "XX")
            putProperty("trackName", mViewModel.title.value ?: "")
            putProperty("albumName", mViewModel.albumTitle.value ?: "")
            putProperty("currPage", "homePage")
        }
    }

    private fun updateSeekBar() {
        // A null duration defaults to 100. The position is clamped into 0..duration, so an early
        // or out-of-range position cannot go past the end.
        val duration = mViewModel.duration.value ?: 100
        val position = (mViewModel.position.value ?: 0).coerceIn(0, duration)

        progressBarMediaHorizontal?.let {
            // With zero duration the slider is left untouched and only the vertical indicator is
            // set, with a 0 max and 0 progress.
            if (duration > 0) {
                it.isEnabled = true
                it.value = position.toFloat()
                it.valueTo = duration.toFloat()
            }
        }

        // 使用  setProgressCompat 方法
        progressBarMediaVertical?.setProgressCompat(position, !GlobalVariable.lowPerformance)
        progressBarMediaVertical?.max = duration

        // Logs only once playback has moved past zero, which keeps the stream of initial zero
        // updates out of the trace.
        if (position > 0) {
            XMLog.i("traceTime", "traceTime >>> updateSeekBar: $position, $duration")
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Runs before resetUIMode, so the list button's visibility is settled before its
        // background is chosen for the new screen type.
        adaptButton()

        // 1. 恢复默认模式的颜色和样式
        resetUIMode()

        // 2. 更新超窄屏模式状态
        isUltraNarrowMode = ScreenUtil.getScreenType() == ScreenType.ULTRA_NARROW
        // Runs after the flag update so that the log reflects the new configuration.
        applyScreenTypeForPlayBar()

        // 控件打印
        view?.post {
            printViewSizes()
        }
    }
    /**
     * Reuses the existing dialog instance while it is added and otherwise builds a new one. The
     * dialog is shown on the child fragment manager, so its lifetime is tied to this fragment.
     */
    private fun showPlayerSpeedDialog(){
        val albumId = mViewModel.albumMediaId.value.orEmpty()
        val albumTitle = mViewModel.albumTitle.value.orEmpty()
        val trackId = mViewModel.mediaId.value.orEmpty()
        val trackTitle = mViewModel.title.value.orEmpty()
        // A dialog that is not showing is built again with the current album and track.
        if (mPlayerSpeedDialog?.isAdded != true) {
            mPlayerSpeedDialog = PlayerSpeedDialogFragment.newInstance(
                from = 1,
                albumId = albumId,
                albumName = albumTitle,
                trackId = trackId,
                trackName = trackTitle
            )
        }
        mPlayerSpeedDialog?.show(childFragmentManager, "PlayerSpeedDialogFragment")
    }

    /**
     * The manager is dropped with the view because initViewObservable creates a new one for the
     * next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // 清理 PlayListActivity 管理对象
        mPlayListManager?.cleanup()
        mPlayListManager = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // 清理 PlayListActivity 管理对象，确保对话框被关闭
        mPlayListManager?.dismiss()
        mPlayListManager?.cleanup()
        mPlayListManager = null
    }

    companion object {
        private const val TAG = "PlayBarFragment"
        /**
         * The three lists are parallel and index-aligned: entry i of each describes the same
         * speed, so all nine must stay in the same order and count.
         */
        val speedStr = listOf("0.5", "0.75", "1.0", "1.25", "1.5", "1.75", "2.0", "2.5", "3.0")
        /**
         * Parsed from the labels so that the numbers cannot drift from the displayed text. For
         * example, "0.75" becomes 0.75f.
         */
        val speedNum = speedStr.map { it.toFloat() }
        /**
         * Icon strings in the same order as speedStr. Index 2 is the normal 1.0 speed.
         */
        val speedIcons = listOf(
                R.string.icon_playbar_speed_0_5,
                R.string.icon_playbar_speed_0_75,
                R.string.icon_playbar_speed_1_0,
                R.string.icon_playbar_speed_1_25,
                R.string.icon_playbar_speed_1_5,
                R.string.icon_playbar_speed_1_75,
                R.string.icon_playbar_speed_2_0,
                R.string.icon_playbar_speed_2_5,
                R.string.icon_playbar_speed_3_0
        )
    }
}
