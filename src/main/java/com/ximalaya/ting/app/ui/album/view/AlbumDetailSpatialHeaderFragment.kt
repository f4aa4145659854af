/*
 * Shows the header of an album detail page: title, play count, episode info, announcer,
 * spatial-audio badge, cover, subscribe and play buttons, a limit-free countdown and purchase
 * tips. The fragment keeps no album data of its own. It reads an AlbumDetailViewModel owned by its
 * parent fragment and keyed by the album media id from its arguments, and a LiveData observer set
 * up in initView fills each view once the layout is inflated. Clicks come back through onClick,
 * which sends a trace event built by traceAlbumIdTitleCategory and then calls the ViewModel,
 * navigates or opens a purchase dialog. The cover is loaded as a software bitmap so its main color
 * can tint the whole header.
 */
package com.ximalaya.ting.app.ui.album.view

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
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
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.CircleCropTransformation
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.app.utils.ImageColorUtil
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.Orientation
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.common.utils.ext.player.rawAlbumId
import com.ximalaya.ting.common.utils.ext.player.millisecondsToLimitFreeCount
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.sdk.CarSDK
import app.trace.TraceManager2
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap

/**
 * Hilt generates the Hilt_AlbumDetailSpatialHeaderFragment base class that this fragment extends,
 * and that class performs the injection.
 */
@AndroidEntryPoint(Fragment::class)
class AlbumDetailSpatialHeaderFragment : Hilt_AlbumDetailSpatialHeaderFragment(),
    View.OnClickListener {
    companion object {
        /**
         * Stores the album media id as the only argument. The lazy ViewModel lookup reuses the
         * same id as its key, so a parent showing several albums gets one ViewModel per album.
         */
        fun newInstance(albumMediaId: String) =
            AlbumDetailSpatialHeaderFragment().apply {
                arguments = bundleOf(
                    "album_media_id" to albumMediaId
                )
            }
    }

    private var tvTitle: TextView? = null    //    title  专辑名称
    private var tvEpisodeInfo: TextView? = null      //    episodeInfo
    private var tvPlayCount: TextView? = null    //    playCount 播放量

    private var vSpatialType: View? = null
    private var ivSpatialType: ImageView? = null       //    spatialType
    var tvLimitFree: TextView? = null               // limitExpireRealTime  剩余限免时间
    private var icBuyTips: View? = null            // 购买提示
    private var tvBuyTips: TextView? = null

    private var ivVipIcon: ImageView? = null

    private var vBuyTips: View? = null
    private var tvBuyBtn: TextView? = null

    private var tvSubscribeIcon: TextView? = null
    private var tvSubscribeTitle: TextView? = null       // isSubscribe
    private var llSubscribe: LinearLayout? = null    // ll_subscribe        set contentDescription

    private var tvPlayStatusIcon: TextView? = null     //icon_playbar_pause
    private var tvPlayStatusBtn: TextView? = null     // isPlayingCurrent

    private var llPlay: LinearLayout? = null  //ll_play
    private var ivAlbumCover: ImageView? = null

    private var llFindSimilar: LinearLayout? = null  //ll_find_similar
    private var ivAnnouncer: ImageView? = null     //iv_announcer

    private var tvAnnouncer: TextView? = null       //    announcerTitle
    private var llAnnouncer: LinearLayout? = null

    private var tvCollapse: TextView? = null
    /**
     * Holds the running countdown so that a new expiry value can cancel the previous loop before
     * starting its own. Without this, two loops would write to tvLimitFree at once.
     */
    private var countDownLimitFreeTimeJob: Job? = null
    /**
     * Mirrors the ViewModel's login state and is updated only by the isLogin observer.
     */
    private var isLogin = false
    /**
     * Scoped to the parent fragment rather than this one, so the header shares state with the
     * parent and with siblings that ask with the same key. With no parent it stays null, and every
     * observer and click action below then does nothing.
     */
    private val mActivityViewModel: AlbumDetailViewModel? by lazy {
        if (parentFragment != null) {
            ViewModelProvider(parentFragment!!).get(
                arguments?.getString(
                    "album_media_id") ?: "",
                    AlbumDetailViewModel::class.java)
        } else {
            null
        }
    }

    /**
     * Picks the header layout for the orientation reported by ScreenUtil. initView looks up the
     * same ids in whichever layout was inflated. An id missing from one layout leaves its field
     * null, and the related observer or click listener then has no effect.
     */
    private fun onBindLayout(orientation: Orientation): Int {
        return when (orientation) {
            Orientation.PORTRAIT -> onBindPortraitLayout()
            Orientation.LANDSCAPE -> onBindHorizontalLayout()
        }
    }

    private fun onBindLayout(): Int {
        return onBindLayout(onBindLayoutStrategy())
    }

    private fun onBindLayoutStrategy(): Orientation {
        return ScreenUtil.onBindLayoutOrientation()
    }

    private fun onBindPortraitLayout() =
        R.layout.fragment_album_spatial_detail_header_v

    private fun onBindHorizontalLayout() =
        R.layout.fragment_album_spatial_detail_header_h


    private fun calculateDescription() {
        val description = mActivityViewModel?.description?.value


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself. All bindings are set up before the view is returned.
        val v = layoutInflater.inflate(onBindLayout(), container, false)
        // 初始化UI
        initView(v)
        return v
    }

    private fun initView(mView: View?) {
        ivSpatialType = mView?.findViewById(R.id.iv_spatial_type)
        tvTitle = mView?.findViewById(R.id.tv_title)
        tvPlayCount = mView?.findViewById(R.id.tv_play_count)
        tvEpisodeInfo = mView?.findViewById(R.id.tv_episode_info)
        tvLimitFree = mView?.findViewById(R.id.tv_limit_free)

        icBuyTips = mView?.findViewById(R.id.ic_buy_tips)
        // The buy-tip children are searched only inside the included tips view, so an equal id
        // elsewhere in the header is not picked up.
        tvBuyTips = icBuyTips?.findViewById<TextView>(R.id.tv_buy_tips)
        ivVipIcon = icBuyTips?.findViewById(R.id.iv_vip_icon)
        vBuyTips = icBuyTips?.findViewById(R.id.v_buy_tips)
        tvBuyBtn = icBuyTips?.findViewById(R.id.tv_buy_btn)

        tvSubscribeIcon = mView?.findViewById(R.id.tv_subscribe_icon)
        tvSubscribeTitle = mView?.findViewById(R.id.tv_subscribe_title)
        llSubscribe = mView?.findViewById(R.id.ll_subscribe)
        tvPlayStatusIcon = mView?.findViewById(R.id.tv_play_status_icon)
        tvPlayStatusBtn = mView?.findViewById(R.id.tv_play_status_btn)
        llPlay = mView?.findViewById(R.id.ll_play)
        ivAlbumCover = mView?.findViewById(R.id.iv_album_cover)

        llFindSimilar = mView?.findViewById(R.id.ll_find_similar)
        ivAnnouncer = mView?.findViewById(R.id.iv_announcer)
        tvAnnouncer = mView?.findViewById(R.id.tv_announcer)
        llAnnouncer = mView?.findViewById(R.id.ll_announcer)
        // Every observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed.
        // The next onCreateView binds a fresh set instead of stacking duplicates.
        mActivityViewModel?.title?.observe(viewLifecycleOwner) {
            tvTitle?.text = it
        }
        mActivityViewModel?.playCount?.observe(viewLifecycleOwner) {
            tvPlayCount?.text = it
        }
        mActivityViewModel?.episodeInfo?.observe(viewLifecycleOwner) {
            tvEpisodeInfo?.text = it
        }
        // Loads the announcer avatar through the app-wide Coil loader straight into the view,
        // cropped to a circle.
        mActivityViewModel?.announcerCover?.observe(viewLifecycleOwner) {
            ivAnnouncer?.let { view ->
                view.context.imageLoader.enqueue(ImageRequest.Builder(view.context).data(it)
                    .target(view).apply {
                        transformations(CircleCropTransformation())
                    }.build())

            }
        }
        mActivityViewModel?.announcerTitle?.observe(viewLifecycleOwner) {
            tvAnnouncer?.text = it
        }
        // Cancels any previous countdown first, so only one loop runs per expiry value. The loop
        // ticks on Dispatchers.Default and hops to Main only to touch the label.
        mActivityViewModel?.limitExpireRealTime?.observe(viewLifecycleOwner) {
            countDownLimitFreeTimeJob?.cancel()
            countDownLimitFreeTimeJob =
                lifecycleScope.launch(Dispatchers.Default) {
                    countDownLimitFreeTime(it)
                }
        }
        mActivityViewModel?.isLogin?.observe(viewLifecycleOwner) {
            this.isLogin = it
        }

        // Comparing with == true treats a null value as not subscribed. The content description
        // names the action a tap will perform, so a subscribed album reads as unsubscribe.
        mActivityViewModel?.isSubscribe?.observe(viewLifecycleOwner) { isSubscribed ->
            if (isSubscribed == true) {
                tvSubscribeTitle?.text = "已订阅"
                tvSubscribeIcon?.gone()
                llSubscribe?.contentDescription = "取消订阅"
            } else {
                tvSubscribeTitle?.text = "订阅专辑"
                tvSubscribeIcon?.visible()
                llSubscribe?.contentDescription = "订阅专辑"
            }
        }
        // When playback is paused, the label separates an album already loaded in the player
        // (continue) from a fresh start (play now). The check reads isCurrentInPlayer's value at
        // this moment, so a later change to that value alone does not relabel the button.
        mActivityViewModel?.isPlayingCurrent?.observe(viewLifecycleOwner) { isPlaying ->
            if (isPlaying) {
                tvPlayStatusIcon?.iconfont(R.string.icon_playbar_pause)
                tvPlayStatusBtn?.text = "暂停播放"
                llPlay?.contentDescription = "暂停播放"
            } else {
                tvPlayStatusIcon?.iconfont(R.string.icon_play)
                if (mActivityViewModel?.isCurrentInPlayer?.value == true) {
                    tvPlayStatusBtn?.text = "继续播放"
                    llPlay?.contentDescription = "继续播放"
                } else {
                    tvPlayStatusBtn?.text = "立即播放"
                    llPlay?.contentDescription = "立即播放"
                }
            }
        }
        // A non-empty play history switches the label to continue, unless this album is playing,
        // in which case the pause label is kept. Because this observer and the one above both
        // write the label, whichever fires last decides the text.
        mActivityViewModel?.historyMediaId?.observe(viewLifecycleOwner) {
            if (mActivityViewModel?.isPlayingCurrent?.value == true) {
                // do nothing
            } else {
                if (!it.isNullOrEmpty()) {
                    tvPlayStatusBtn?.text = "继续播放"
                    llPlay?.contentDescription = "继续播放"
                }
            }
        }
        // One image URL drives both the cover picture and the header background color.
        mActivityViewModel?.spatialBackground?.observe(viewLifecycleOwner) {
            setupAlbumAndBackground(it)
        }
        mActivityViewModel?.spatialType?.observe(viewLifecycleOwner){
            // The badge is made visible as soon as any spatial type value arrives, even before its
            // image has loaded.
            ivSpatialType?.visibility = View.VISIBLE
            ivSpatialType?.let { view ->
                view.context.imageLoader.enqueue(ImageRequest.Builder(view.context).data(it)
                    .target(view).build())
            }
        }
        tvCollapse?.setOnClickListener(this)
        llSubscribe?.setOnClickListener(this)

        llFindSimilar?.setOnClickListener(this)

        llAnnouncer?.setOnClickListener(this)

        icBuyTips?.setOnClickListener(this)
        tvBuyBtn?.setOnClickListener(this)

        llPlay?.setOnClickListener(this)
    }

    /**
     * Recomputes the remaining time against elapsedRealtime on every tick, so the label stays
     * correct even if a tick is late. A null expiry, or a remaining time that
     * millisecondsToLimitFreeCount formats as blank, hides the label and ends the loop.
     */
    private suspend fun countDownLimitFreeTime(expireRealTime: Long?) {
        while (true) {
            val formatCount =
                expireRealTime?.let { it1 ->
                    (it1 - SystemClock.elapsedRealtime()).millisecondsToLimitFreeCount()
                }
            withContext(Dispatchers.Main) {
                if (formatCount.isNullOrBlank()) {
                    tvLimitFree?.gone()
                    // Cancelling the scope here stops the countdown; nothing restarts it until
                    // limitExpireRealTime emits again.
                    cancel()
                } else {
                    tvLimitFree?.text = "限免 $formatCount"
                    tvLimitFree?.visible()
                }
            }
            val now = System.currentTimeMillis()
            // wait until the next full second
            val delay = 1000 - (now % 1000).mod(1000L)
            delay(delay)
        }
    }

    /**
     * Loads the cover once through Coil and uses the decoded bitmap twice: it is shown in
     * ivAlbumCover and passed to ImageColorUtil for the background color. Start and error
     * callbacks are empty, so on failure the cover and background stay as they were.
     */
    private fun setupAlbumAndBackground(coverUrl: String?) {
        // Builds a separate ImageLoader for each call instead of using the shared context loader
        // used elsewhere in this fragment.
        val imageLoader = ImageLoader(requireContext())
        // allowHardware(false) keeps the bitmap's pixels readable on the CPU, which color
        // extraction needs, since hardware bitmaps cannot be read that way.
        val request = ImageRequest.Builder(requireContext())
            .allowHardware(false)
            .data(coverUrl)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {
                }

                override fun onError(error: Drawable?) {
                }

                override fun onSuccess(result: Drawable) {
                    // Assumes the result is a BitmapDrawable. The decoded bitmap is then handed to
                    // the cover view rather than requesting the URL a second time.
                    val resourceBitmap = (result as BitmapDrawable).bitmap
                    ivAlbumCover?.let {
                        it.context.imageLoader.enqueue(
                            ImageRequest.Builder(it.context).data(resourceBitmap)
                                .target(it).build()
                        )
                    }
                    // Black is the fallback color. The callback sets the fragment's root view
                    // background, and view is null after the view is destroyed, so a late result
                    // changes nothing.
                    ImageColorUtil.getMainColor(
                        resourceBitmap,
                        Color.BLACK,
                        object : ImageColorUtil.MainColorCallback {
                            override fun onMainColorGot(color: Int) {
                                view?.setBackgroundColor(color)
                            }
                        }
                    )
                }

            }).build()
        imageLoader.enqueue(request)
    }

    /**
     * Each branch sends its trace event through traceAlbumIdTitleCategory, then calls the
     * ViewModel, navigates or opens a purchase dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_subscribe -> {
                // Subscribe is the only action that returns when the network check fails; the
                // other branches show the network toast and carry on.
                if (!NetUtil.checkNetToast()) {
                    return
                }
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(60719, null, null)).apply {
                    // Records the state the click leads to, which is the inverse of the current
                    // subscription.
                    putProperty("isSubscribe", (mActivityViewModel?.isSubscribe?.value == true).not().toString()) //点击后状态
                    putProperty("currPage", "专辑详情页")
                    send()
                }
                mActivityViewModel?.subscribe()
            }

            R.id.ll_find_similar -> {
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(60721, null, null)).apply {
                    putProperty("currPage", "专辑详情页")
                    send()
                }
                NetUtil.checkNetToast()
                // Passes the album media id under similar_album_id for the similar-albums screen.
                navigate("/activity/SimilarAlbumActivity") {
                    withString("similar_album_id",
                        mActivityViewModel?.album?.value?.mediaId)
                }
            }
            R.id.ll_announcer -> {
                NetUtil.checkNetToast()
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(60718, null, null)).apply {
                    // The anchor id comes from the announcer's extras under xm_id as a Long. A
                    // missing id yields a null property.
                    putProperty("anchorId", mActivityViewModel?.announcer?.value?.description?.extras?.getLongOrNull("xm_id")?.toString())
                    putProperty("anchor", mActivityViewModel?.announcer?.value?.description?.title?.toString())
                    putProperty("currPage", "专辑详情页")
                    send()
                }
                navigate("/activity/AnnouncerActivity") {
                    withString("announcer_name", mActivityViewModel?.announcer?.value?.description?.title.toString())
                    withString("announcer_id", mActivityViewModel?.announcer?.value?.description?.mediaId)
                }
            }
            R.id.tv_buy_btn,
            R.id.ic_buy_tips,
            R.id.cl_buy_tips -> {
                // Opens the dialog first, so the trace below is built after the purchase flow has
                // been started.
                showPurchaseDialog()
                val phalfUrl = (mActivityViewModel?.buyTips?.value)?.second?.jumpPayH5Params
                // Splits the pay parameters like a query string. For example,
                // "select_product=12&activity_id=7&flag" gives select_product→12 and
                // activity_id→7. Pieces without exactly one "=" are skipped, and a repeated key
                // keeps its last value.
                val map: Map<String, String>? = phalfUrl?.run {
                    val pairs = phalfUrl.split("&").toTypedArray()
                    val map1 = LinkedHashMap<String, String>()
                    for (pair in pairs) {
                        val keyValuePair = pair.split("=").toTypedArray()
                        if (keyValuePair.size == 2) {
                            map1[keyValuePair[0]] = keyValuePair[1]
                        }
                    }
                    map1
                }
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(64165, null, null)).apply {
                    serviceId = "slipPage"
                    putProperty("currPage", "专辑详情页")
                    putProperty("sku", map?.get("select_product"))
                    putProperty("activity_id", map?.get("activity_id"))
                    putProperty(
                        "user_id",
                        CarSDK.getInstance().mediaAdvanceApi?.config?.get("uid").toString()
                    )
                    putProperty("currPage", "专辑详情页")
                    send()
                }
            }

            R.id.ll_play -> {
                NetUtil.checkNetToast()
                traceAlbumIdTitleCategory(TraceManager2.EventBuilder().click(60720, null, null)).apply {
                    // Records the state after the click: true when the album was not playing.
                    putProperty("isplay", (mActivityViewModel?.isPlayingCurrent?.value == true).not().toString())
                    putProperty("currPage", "专辑详情页")
                    send()
                }
                // Passes a callback that opens the player screen with a slide-up transition. When
                // the callback runs is decided by playPause.
                mActivityViewModel?.playPause {
                    navigate("/player/main")
                    activity?.overridePendingTransition(R.anim.slide_up_enter, R.anim.not_move)
                }
            }
        }
    }

    /**
     * Checks that the album media id is present and that its parsed URI carries an album id, and
     * shows an error toast otherwise. It then opens one of two purchase dialogs.
     */
    private fun showPurchaseDialog() {
        val TAG = BaseFragment.TAG
        XMLog.i(TAG, "showPurchaseDialog")

        val albumId = mActivityViewModel?.albumMediaId
        if (albumId.isNullOrBlank()) {
            ToastUtil.showToast("专辑信息错误")
            return
        } else {
            XMLog.i(TAG, "showPurchaseDialog albumMediaId = $albumId")
            // The media id is treated as a URI, and the albumId extension reads the album id from
            // it.
            val albumMediaIdUri = Uri.parse(albumId)
            val parseAlbumId = albumMediaIdUri.albumId
            if (parseAlbumId.isNullOrBlank()) {
                ToastUtil.showToast("专辑信息错误")
                return
            }
            XMLog.i(TAG, "showPurchaseDialog uri = $albumMediaIdUri")
            val buyTips = mActivityViewModel?.buyTips?.value

            val jumpPayH5Params = buyTips?.second?.jumpPayH5Params
            // H5 pay parameters from the buy tips take priority and open the extra purchase
            // dialog. Without them, the plain album purchase dialog opens for this album. Both
            // pass the same spoken purchase guide when one exists.
            if (jumpPayH5Params != null) {
                PurchaseUtil.showExtraPurchaseDialog(
                    jumpPayH5Params,
                    buyTips.second?.purchaseGuideTTS
                )
            } else {
                PurchaseUtil.showAlbumPurchaseDialog(
                    albumId,
                    activity,
                    buyTips?.second?.purchaseGuideTTS
                )
            }
        }
    }

    /**
     * Adds the album fields shared by every click event to the given builder and returns that same
     * builder, so callers can append more properties and send.
     */
    private fun traceAlbumIdTitleCategory(eventBuilder: TraceManager2.EventBuilder): TraceManager2.EventBuilder =
        eventBuilder.apply {
            val album = mActivityViewModel?.album?.value
            putProperty("albumId", album?.rawAlbumId?.toString())
            putProperty("albumName", album?.description?.title?.toString())
            // The categoryName property carries the album's category id, converted to a string.
            putProperty("categoryName", album?.albumCategoryId?.toString())
        }
}
