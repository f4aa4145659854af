/*
 * Renders the header of an album detail screen from an AlbumDetailViewModel shared with the parent
 * fragment, and turns taps on that header into view-model calls, navigation and trace events.
 * onCreateView picks a portrait or landscape layout, inflates it and passes the root to initView.
 * initView looks up every child view, subscribes each one to a LiveData of the view model on the
 * view lifecycle, and sets this fragment as the click listener. After that, LiveData emissions
 * only rewrite text, icons and visibility, while onClick reads current LiveData values to fill
 * trace properties before calling subscribe, playPause, a purchase dialog or a route. A background
 * coroutine job redraws the limited-free countdown about once per second until the formatted value
 * is blank.
 */
package com.ximalaya.ting.app.ui.album.view

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import coil.transform.CircleCropTransformation
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.Orientation
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.invisible
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.common.utils.ext.player.rawAlbumId
import com.ximalaya.ting.common.utils.ext.player.millisecondsToLimitFreeCount
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.sdk.CarSDK
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.trace.TraceManager2

@AndroidEntryPoint(Fragment::class)
class AlbumDetailHeaderFragment : Hilt_AlbumDetailHeaderFragment(), View.OnClickListener {

    /**
     * Resolved lazily on first use, because parentFragment is known only once the fragment is
     * attached. The provider is keyed by the album media id from the arguments, so header
     * fragments with the same id under one parent share one view model. Without a parent, every
     * access yields null and all bindings and calls below do nothing.
     */
    private val mActivityViewModel: AlbumDetailViewModel? by lazy {
        parentFragment?.let {
            ViewModelProvider(it)[arguments?.getString(KEY_ALBUM_MEDIA_ID).orEmpty(), AlbumDetailViewModel::class.java]
        }
    }

    /**
     * Mirrors the view model's login state through the observer in initView.
     */
    private var isLogin = false

    companion object {
        private const val KEY_ALBUM_MEDIA_ID = "album_media_id"

        /**
         * The media id stored in the arguments is the same string the lazy view model uses as its
         * provider key.
         */
        fun newInstance(albumMediaId: String): AlbumDetailHeaderFragment {
            return AlbumDetailHeaderFragment().apply {
                arguments = bundleOf(
                    KEY_ALBUM_MEDIA_ID to albumMediaId
                )
            }
        }
    }

    /**
     * Reads only the current description value, so each of its three callers produces the same
     * text. The expander is shown and wired every time, then made invisible (keeping its layout
     * space) when the text is null or blank, and a placeholder string is shown instead.
     */
    private fun calculateDescription() {
        var text = mActivityViewModel?.description?.value
        llOpenDescription?.let {
            it.visible()
            it.setOnClickListener(this)
        }
        tvDescription?.let {
            if (text.isNullOrBlank()) {
                llOpenDescription?.invisible()
                text = "暂无简介"
            }
            it.text = text
        }
    }


    private var tvTitle: TextView? = null
    private var tvPlayCount: TextView? = null


    /**
     * Every observer is bound to viewLifecycleOwner, so this must run while creating the view. If
     * the root is null, all view fields stay null and the ?. calls turn every later update into a
     * no-op.
     */
    private fun initView(mView: View?) {
        //封面模块
        tvTitle = mView?.findViewById(R.id.tv_title)
        tvPlayCount = mView?.findViewById(R.id.tv_play_count)
        tvEpisodeInfo = mView?.findViewById(R.id.tv_episode_info)

        //设置限免
        tvLimitFree = mView?.findViewById(R.id.tv_limit_free)

        //设置提示信息模块
        icBuyTips = mView?.findViewById(R.id.ic_buy_tips)
        // The buy-tips children are looked up inside the included icBuyTips view, not the root, so
        // they stay null when that include is absent.
        tvBuyTips = icBuyTips?.findViewById(R.id.tv_buy_tips)
        ivVipIcon = icBuyTips?.findViewById(R.id.iv_vip_icon)
        vBuyTips = icBuyTips?.findViewById(R.id.v_buy_tips)
        tvBuyBtn = icBuyTips?.findViewById(R.id.tv_buy_btn)

        //设置订阅按钮
        ivSubscribeIcon = mView?.findViewById(R.id.tv_subscribe_icon)
        tvSubscribeTitle = mView?.findViewById(R.id.tv_subscribe_title)
        llSubscribe = mView?.findViewById(R.id.ll_subscribe)

        //设置播放按钮
        tvPlayStatusIcon = mView?.findViewById(R.id.tv_play_status_icon)
        tvPlayStatusBtn = mView?.findViewById(R.id.tv_play_status_btn)
        llPlay = mView?.findViewById(R.id.ll_play)

        ivAlbumCover = mView?.findViewById(R.id.iv_album_cover)
        llFindSimilar = mView?.findViewById(R.id.ll_find_similar)
        llAnnouncer = mView?.findViewById(R.id.ll_announcer)
        ivAnnouncer = mView?.findViewById(R.id.iv_announcer)
        tvAnnouncer = mView?.findViewById(R.id.tv_announcer)
        tvDescription = mView?.findViewById(R.id.tv_description)
        llOpenDescription = mView?.findViewById(R.id.ll_open_description)

        mActivityViewModel?.run {
            title?.observe(viewLifecycleOwner) {
                tvTitle?.text = it
            }
            playCount?.observe(viewLifecycleOwner) {
                tvPlayCount?.text = it
            }
            episodeInfo?.observe(viewLifecycleOwner) {
                tvEpisodeInfo?.text = it
            }
            // Loads the announcer avatar with Coil, sized to the view and circle-cropped. Hardware
            // bitmaps are allowed only when GlobalVariable.lowPerformance is true.
            announcerCover?.observe(viewLifecycleOwner) { cover ->
                ivAnnouncer?.let { view ->
                    val imageLoader = view.context.imageLoader
                    val builder = ImageRequest.Builder(view.context)
                        .data(cover)
                        .allowHardware(GlobalVariable.lowPerformance)
                        .size(ViewSizeResolver(view))
                        .target(view)
                        .crossfade(true)
                    builder.transformations(CircleCropTransformation())
                    imageLoader.enqueue(builder.build())
                }
            }
            announcerTitle?.observe(viewLifecycleOwner) {
                tvAnnouncer?.text = it
            }
            // Each new expiry cancels the previous countdown job before starting another, so only
            // one loop writes tvLimitFree at a time.
            limitExpireRealTime?.observe(viewLifecycleOwner) {
                countDownLimitFreeTimeJob?.cancel()
                // Runs on Dispatchers.Default and switches to Main only for view writes. The
                // closing delay subtracts the wall-clock millisecond within the current second: at
                // a time ending in 678 ms it waits 322 ms, so ticks land on second boundaries.
                countDownLimitFreeTimeJob = lifecycleScope.launch(Dispatchers.Default) {
                    while (true) {
                        // Remaining time is the expiry minus the current elapsedRealtime, so the
                        // expiry must be on that same clock. A null expiry gives a null string and
                        // ends the countdown.
                        val countDownStr = it?.let { expireRealTime ->
                            expireRealTime - SystemClock.elapsedRealtime()
                        }?.millisecondsToLimitFreeCount()

                        withContext(Dispatchers.Main) {
                            // A null or blank formatted value hides the label and cancels, which
                            // ends the while loop through cancellation.
                            if (!countDownStr.isNullOrBlank()) {
                                tvLimitFree?.text = "限免 $countDownStr"
                                tvLimitFree?.visible()
                            } else {
                                tvLimitFree?.gone()
                                cancel()
                            }
                        }

                        // wait until the next full second
                        delay(1000 - System.currentTimeMillis().mod(1000L))
                    }
                }
            }
            isLogin?.observe(viewLifecycleOwner) {
                this@AlbumDetailHeaderFragment.isLogin = it
            }
            // Any value other than true, including null, shows the unsubscribed label and icon.
            // contentDescription mirrors the label for accessibility.
            isSubscribe?.observe(viewLifecycleOwner) {
                if (it == true) {
                    tvSubscribeTitle?.text = "已订阅"
                    ivSubscribeIcon?.gone()
                    llSubscribe?.contentDescription = "已订阅"
                } else {
                    tvSubscribeTitle?.text = "免费订阅"
                    ivSubscribeIcon?.visible()
                    llSubscribe?.contentDescription = "免费订阅"
                }
            }
            // While not playing, the label depends on isCurrentInPlayer at the moment this fires:
            // "continue" if this album is current in the player, otherwise "play now". That
            // LiveData is not observed here, so a change to it alone does not redraw the button.
            isPlayingCurrent?.observe(viewLifecycleOwner) {
                if (it) {
                    tvPlayStatusIcon?.iconfont(R.string.icon_playbar_pause)
                    tvPlayStatusBtn?.text = "暂停播放"
                    llPlay?.contentDescription = "暂停播放"
                } else {
                    tvPlayStatusIcon?.iconfont(R.string.icon_play)
                    val isCurrent = isCurrentInPlayer?.value == true
                    if (isCurrent) {
                        tvPlayStatusBtn?.text = "继续播放"
                        llPlay?.contentDescription = "继续播放"
                    } else {
                        tvPlayStatusBtn?.text = "立即播放"
                        llPlay?.contentDescription = "立即播放"
                    }
                }
            }
            // Skipped while this album is playing, so it cannot overwrite the pause label. A
            // non-empty history id switches the label to "continue", and whichever of this
            // observer and the isPlayingCurrent observer fires last sets the final text.
            historyMediaId?.observe(viewLifecycleOwner) {
                if (isPlayingCurrent?.value == true) {
                    return@observe
                }
                if (!it.isNullOrEmpty()) {
                    tvPlayStatusBtn?.text = "继续播放"
                    llPlay?.contentDescription = "继续播放"
                }
            }
            // description, buyVIPDesc and buyAlbumDesc all trigger the same recomputation.
            description?.observe(viewLifecycleOwner) {
                calculateDescription()
            }

            buyVIPDesc?.observe(viewLifecycleOwner) {
                calculateDescription()
            }

            buyAlbumDesc?.observe(viewLifecycleOwner) {
                calculateDescription()
            }
            albumCover?.observe(viewLifecycleOwner) {
                ivAlbumCover?.setCover(it)
            }
            albumTags?.observe(viewLifecycleOwner) {
                // Only the first tag becomes the cover label; an empty or null list passes null.
                val tag = it?.getOrNull(0)
                ivAlbumCover?.setLabel(tag)
            }
        }
        llSubscribe?.setOnClickListener(this)
        llFindSimilar?.setOnClickListener(this)
        llAnnouncer?.setOnClickListener(this)
        icBuyTips?.setOnClickListener(this)
        tvBuyBtn?.setOnClickListener(this)
        llPlay?.setOnClickListener(this)
    }


    /**
     * Adds albumId, albumName and categoryName from the current album item and returns the same
     * builder for chaining. Because apply runs on the nullable string, a missing album or field
     * passes null as the property value.
     */
    private fun traceAlbumIdTitleCategory(builder: TraceManager2.EventBuilder): TraceManager2.EventBuilder {
        val mediaItem = mActivityViewModel?.album?.value
        mediaItem?.rawAlbumId?.toString().apply {
            builder.putProperty("albumId", this)
        }
        mediaItem?.description?.title?.toString().apply {
            builder.putProperty("albumName", this)
        }
        mediaItem?.albumCategoryId?.toString().apply {
            builder.putProperty("categoryName", this)
        }
        return builder
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_subscribe -> {//订阅 or 取消订阅
                // Stops here when there is no network. The other branches that call checkNetToast
                // go on regardless of its result.
                if (NetUtil.checkNetToast().not()) {
                    return
                }
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(60719, null, null)).apply {
                    // Logged negated, i.e. the state the tap asks for. Currently subscribed (true)
                    // logs "false"; not subscribed or unknown logs "true".
                    val isSubscribe = mActivityViewModel?.isSubscribe?.value ?: false
                    ((isSubscribe == true).not()).toString().apply {
                        putProperty("isSubscribe", this)
                    }
                    putProperty("currPage", "专辑详情页")
                }.send()

                mActivityViewModel?.subscribe()
            }

            // Passes the displayed text, so the dialog shows the placeholder when there is no
            // description.
            R.id.ll_open_description -> AlbumDescriptionDialog.newInstance(tvDescription?.text.toString()).show(childFragmentManager, "description")

            R.id.ll_find_similar -> {//找相似
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(60721, null, null)).apply {
                    putProperty("currPage", "专辑详情页")
                }.send()
                NetUtil.checkNetToast()
                navigate("/activity/SimilarAlbumActivity") {
                    withString("similar_album_id", mActivityViewModel?.album?.value?.mediaId)
                }
            }

            R.id.ll_announcer -> {//进入主播页
                NetUtil.checkNetToast()
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(60718, null, null)).apply {
                    // The anchor id is read as a Long from the announcer's extras under "xm_id".
                    mActivityViewModel?.announcer?.value?.description?.extras?.getLongOrNull("xm_id")?.toString().apply {
                        putProperty("anchorId", this)
                    }
                    mActivityViewModel?.announcer?.value?.description?.title?.toString().apply {
                        putProperty("anchor", this)
                    }
                    putProperty("currPage", "专辑详情页")
                }.send()
                navigate("/activity/AnnouncerActivity") {
                    withString("announcer_name", mActivityViewModel?.announcer?.value?.description?.title.toString())
                    withString("announcer_id", mActivityViewModel?.announcer?.value?.description?.mediaId)
                }

            }

            // Opens the purchase dialog first, then logs the tap with the sku and activity id
            // taken from the purchase parameters.
            R.id.tv_buy_btn, R.id.ic_buy_tips, R.id.cl_buy_tips -> {//购买
                showPurchaseDialog()
                val result = mActivityViewModel?.buyTips?.value
                // Parses jumpPayH5Params as a query string into a map. For example,
                // "select_product=12&activity_id=5&x" gives select_product to 12 and activity_id
                // to 5. "x" and "k=a=b" are dropped because they do not split into exactly two
                // parts. A repeated key keeps its last value, and values are not URL-decoded.
                val purchaseData = result?.second?.jumpPayH5Params?.split("&")?.mapNotNull {
                    val result = it.split("=")
                    if (result.size == 2) {
                        Pair(result[0], result[1])
                    } else {
                        null
                    }
                }?.toMap()
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(64165, null, null)).apply {
                    serviceId = "slipPage"
                    putProperty("sku", purchaseData?.get("select_product"))
                    putProperty("activity_id", purchaseData?.get("activity_id"))
                    putProperty("user_id", CarSDK.getInstance().mediaAdvanceApi?.config?.get("uid").toString())
                    putProperty("currPage", "专辑详情页")
                }.send()
            }

            R.id.ll_play -> {//播放
                NetUtil.checkNetToast()
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(60720, null, null)).apply {
                    // Logged negated like isSubscribe: "true" means the tap asks to start playing,
                    // and an unknown state counts as not playing.
                    val isPlay = mActivityViewModel?.isPlayingCurrent?.value ?: false
                    ((isPlay == true).not()).toString().apply {
                        putProperty("isplay", this)
                    }
                    putProperty("currPage", "专辑详情页")
                }.send()
                // The lambda opens the player page with a slide-up transition; it is handed to
                // playPause, and the view model decides whether it runs.
                mActivityViewModel?.playPause {
                    navigate("/player/main")
                    activity?.overridePendingTransition(R.anim.slide_up_enter, R.anim.not_move)
                }
            }
        }
    }

    /**
     * Holds the running countdown so the next limitExpireRealTime emission can cancel it.
     */
    private var countDownLimitFreeTimeJob: Job? = null
    private var tvLimitFree: TextView? = null

    //提示信息模块
    private var icBuyTips: View? = null
    private var tvBuyTips: TextView? = null
    private var ivVipIcon: ImageView? = null
    private var vBuyTips: View? = null
    private var tvBuyBtn: TextView? = null


    //订阅
    private var ivSubscribeIcon: View? = null
    private var tvSubscribeTitle: TextView? = null
    private var llSubscribe: LinearLayout? = null

    //播放
    private var tvPlayStatusIcon: TextView? = null
    private var tvPlayStatusBtn: TextView? = null
    private var llPlay: LinearLayout? = null

    private var ivAlbumCover: MultipleShapeableImageView? = null


    //相似
    private var llFindSimilar: LinearLayout? = null

    //主播
    private var llAnnouncer: LinearLayout? = null
    private var ivAnnouncer: ImageView? = null
    private var tvAnnouncer: TextView? = null

    //简介
    private var tvDescription: TextView? = null
    private var llOpenDescription: LinearLayout? = null

    private var tvEpisodeInfo: TextView? = null


    //按照 分辨率和横竖屏 的布局的策略
    private fun onBindLayoutStrategy(): Orientation {
        return ScreenUtil.onBindLayoutOrientation()
    }

    //竖屏布局
    private fun onBindPortraitLayout(): Int {
        return R.layout.fragment_album_detail_header_v
    }

    //横屏布局
    private fun onBindHorizontalLayout(): Int {
        return R.layout.fragment_album_detail_header_h
    }


    private fun onBindLayout(): Int {
        // 默认的构建布局方式
        return onBindLayout(onBindLayoutStrategy())
    }

    /**
     * Because this when is used as an expression, it must cover every Orientation value, so adding
     * a value requires a layout branch here.
     */
    private fun onBindLayout(orientation: Orientation): Int {
        return when (orientation) {
            Orientation.PORTRAIT -> {
                onBindPortraitLayout()
            }
            Orientation.LANDSCAPE -> {
                onBindHorizontalLayout()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view. initView runs before the view is returned.
        return layoutInflater.inflate(onBindLayout(), container, false).also { initView(it) }
    }

    /**
     * Validates in two steps, showing an error toast and returning on failure. First, the view
     * model's albumMediaId must be non-blank; second, parsed as a Uri, it must yield a non-blank
     * albumId.
     */
    private fun showPurchaseDialog() {
        XMLog.i(BaseFragment.TAG, "showPurchaseDialog")
        val mediaId = mActivityViewModel?.albumMediaId
        if (mediaId.isNullOrBlank()) {
            ToastUtil.showToast("专辑信息错误")
            return
        }
        XMLog.i(BaseFragment.TAG, "showPurchaseDialog albumMediaId = $mediaId")
        val uri = Uri.parse(mediaId)
        val albumId = uri.albumId
        if (albumId.isNullOrBlank()) {
            ToastUtil.showToast("专辑信息错误")
            return
        }
        XMLog.i(BaseFragment.TAG, "showPurchaseDialog uri = $uri")
        val buyTips = mActivityViewModel?.buyTips?.value
        // When jumpPayH5Params is present, the extra purchase dialog receives those params.
        // Otherwise the album dialog opens from the media id and host activity. Both receive the
        // purchase guide TTS when it is available.
        if (buyTips?.second?.jumpPayH5Params != null) {
            PurchaseUtil.showExtraPurchaseDialog(buyTips.second.jumpPayH5Params.toString(), buyTips.second.purchaseGuideTTS)
        } else {
            PurchaseUtil.showAlbumPurchaseDialog(mediaId, activity, buyTips?.second?.purchaseGuideTTS)
        }
    }
}
