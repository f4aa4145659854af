/*
 * Binds a group module to two fixed slots, filling each with a banner, album card, single-track
 * card, multi-track card or hot-IP list, depending on each child's module type. convert hands type
 * 101 data to setupGroupContent, which sends the first two children through adaptContent;
 * adaptContent empties a slot, inflates the matching layout and calls the setup method for that
 * layout. The single-track setup stores the card id in mSingleCardId. The player listener compares
 * the playing item's parent id with that stored id, so the track name and play icon change only
 * for this card. The listener is registered on attach and removed on detach, so it receives
 * updates only while the row is on screen.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.adapter.AlbumCardAdapter
import com.ximalaya.ting.app.ui.main.common.item.adapter.BannerAdapter
import com.ximalaya.ting.app.ui.main.common.item.adapter.HotIPMultiAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.AlbumCardModule
import com.ximalaya.ting.app.ui.main.common.model.module.BannerCardModule
import com.ximalaya.ting.app.ui.main.common.model.module.BannerVO
import com.ximalaya.ting.app.ui.main.common.model.module.ChildIPModule
import com.ximalaya.ting.app.ui.main.common.model.module.ModuleGroupModule
import com.ximalaya.ting.app.ui.main.common.model.module.TrackCardMultiModule
import com.ximalaya.ting.app.ui.main.common.model.module.TrackCardSingleModule
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.utils.ext.dp2px
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ModuleGroupViewHolder(itemView: View, commonFragment: CommonFragment)
    : ModuleBaseHolder(itemView, commonFragment) {
    /**
     * Log tag shared by every XMLog call in this holder.
     */
    private val TAG = "ModuleGroupViewHolder"
    /**
     * Last group module cast from the bound data; it is left null when the data is not a
     * ModuleGroupModule.
     */
    private var mModuleData: ModuleGroupModule? = null

    /**
     * Slot for the group's first child module; lazy, so the lookup runs once, on first use.
     */
    private val mContentFirst: FrameLayout by lazy {
        itemView.findViewById(R.id.fl_module_first)
    }

    /**
     * Slot for the second child module; setupGroupContent clears it on every bind so a one-item
     * group leaves it empty.
     */
    private val mContentSecond: FrameLayout by lazy {
        itemView.findViewById(R.id.fl_module_second)
    }

    /**
     * Card id of the single-track card currently shown; verifyCardInvalid compares the player's
     * parent id with it, and it stays null until a single-track card with a segment for the
     * current time is bound.
     */
    private var mSingleCardId : String? = null

    /**
     * Player callback shared by both slots; each update looks up the views by id, and the ?. skips
     * any slot whose inflated layout has no such view.
     */
    private val mPlayStatusListener: IPlayerStatusListener = object : IPlayerStatusListener {
        override fun onMediaInfoChanged(metadata: MediaMetadataCompat?) {
            // Ignores metadata whose parent id is not this holder's single card, so other playback
            // does not overwrite the card's track name.
            if (verifyCardInvalid(metadata)) {
                return
            }
            mContentFirst.findViewById<TextView>(R.id.tv_track_name)?.text =
                metadata?.description?.title?.toString()
            mContentSecond.findViewById<TextView>(R.id.tv_track_name)?.text =
                metadata?.description?.title?.toString()
        }

        // Unlike onMediaInfoChanged, this checks the SDK's current metadata rather than a passed
        // value, and resets the icon to play when the playing item is not from this card.
        override fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {
            if (verifyCardInvalid()) {
                refreshPlayStatus(false)
                return
            }
            when (playbackStateCompat.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    refreshPlayStatus(true)
                }
                // Buffering shows the same audio icon as playing, so the icon does not flicker
                // while a track loads.
                PlaybackStateCompat.STATE_BUFFERING -> {
                    refreshPlayStatus(true)
                }
                else -> {
                    refreshPlayStatus(false)
                }
            }
        }
    }

    /**
     * Picks a layout by child module type and inflates it into the slot, then fills it from the
     * cast module data; a failed cast passes null, and each setup method then does nothing or only
     * logs. Any exception is caught and logged, so one bad child cannot break the row.
     */
    private fun adaptContent(contentLayout: FrameLayout, contentHomeTabDetail: HomeTabDetail) {
        XMLog.i(TAG, "adaptContent: module type >> ${contentHomeTabDetail.moduleType}")
        try {
            // clear child view
            contentLayout.removeAllViews()
            // Types 1, 12, 13, 14 and 15 map to the banner, album card, single-track card,
            // multi-track card and hot-IP layouts; any other type leaves the slot empty after the
            // clear above.
            when (contentHomeTabDetail.moduleType) {
                1 -> {
                    val contentModule = contentHomeTabDetail.getModuleData() as? BannerCardModule
                    // This branch inflates with the fragment's context, which may be null, while
                    // the others use the slot's own context.
                    View.inflate(
                        commonFragment?.context,
                        R.layout.view_banner,
                        contentLayout
                    )
                    setupBanner(contentLayout, contentModule)
                }
                12 -> {
                    val contentModule = contentHomeTabDetail.getModuleData() as? AlbumCardModule
                    View.inflate(
                        contentLayout.context,
                        R.layout.view_album_card,
                        contentLayout
                    )
                    setupAlbumCard(contentLayout, contentModule)
                }
                13 -> {
                    val contentModule = contentHomeTabDetail.getModuleData() as? TrackCardSingleModule
                    View.inflate(
                        contentLayout.context,
                        R.layout.view_track_single,
                        contentLayout
                    )
                    setupTrackCardSingle(contentLayout, contentModule)
                }
                14 -> {
                    val contentModule = contentHomeTabDetail.getModuleData() as? TrackCardMultiModule
                    View.inflate(
                        contentLayout.context,
                        R.layout.view_track_multi,
                        contentLayout
                    )
                    setupTrackCardMulti(contentLayout, contentModule)

                }
                15 -> {
                    val contentModule = contentHomeTabDetail.getModuleData() as? ChildIPModule
                    View.inflate(
                        contentLayout.context,
                        R.layout.view_child_ip,
                        contentLayout
                    )
                    // The hot-IP list takes its heading from the child's own title rather than
                    // from the module data.
                    setupChildIP(contentLayout, contentModule, contentHomeTabDetail.title)
                }
                else -> {
                    XMLog.e(TAG, "setupGroupContent: module type not match")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XMLog.e(TAG, "setupGroupContent: exception ${e.message}")
        }
    }


    /**
     * Turns a banner's type into an action; type 1 opens an album, 2 a rank, 3 a purchase dialog,
     * 5 login and 6 a column, while a null banner or any other type does nothing.
     */
    private fun handleBannerClick(bannerVO: BannerVO?) {
        when (bannerVO?.type) {
            1 -> {
                UriRouter.route("tingcar://open?msg_type=album&album_id=${bannerVO.bannerContentId}")
            }
            2 -> {
                UriRouter.route(
                    "tingcar://open?msg_type=rank&rank_id=${bannerVO.bannerContentId}&content_type=" +
                        bannerVO.bannerContentType
                )
            }
            3 -> {
                // The purchase dialog opens only when the content id is non-null; the source tag
                // is "banner_" plus the banner id.
                bannerVO.bannerContentId?.let {
                    PurchaseUtil.showProductPurchaseDialog(it, "banner_${bannerVO.id}")
                }
            }
            6 -> {
                // The banner name goes into page_title unencoded, unlike the titles that
                // setupChildIP passes through Uri.encode.
                UriRouter.route(
                    "tingcar://open?msg_type=column&column_id=${bannerVO.bannerContentId}" +
                        "&content_type=${bannerVO.bannerContentType}&page_title=${bannerVO.name}"
                )
            }
            5 -> {
                UriRouter.route("tingcar://open?msg_type=login")
            }
        }
    }

    /**
     * Sets the audio or play icon in both slots at once, since either slot may hold the
     * single-track card.
     */
    private fun refreshPlayStatus(isPlaying: Boolean) {
        if (isPlaying) {
            mContentFirst.findViewById<TextView>(R.id.tv_play_status)?.iconfont(R.string.icon_audio)
            mContentSecond.findViewById<TextView>(R.id.tv_play_status)?.iconfont(R.string.icon_audio)
        } else {
            mContentFirst.findViewById<TextView>(R.id.tv_play_status)?.iconfont(R.string.icon_play)
            mContentSecond.findViewById<TextView>(R.id.tv_play_status)?.iconfont(R.string.icon_play)
        }
    }

    /**
     * Fills the album card: title and "more" link come from the card segment for the current time,
     * and the horizontal list shows every album whether or not a segment matched.
     */
    private fun setupAlbumCard(contentLayout: FrameLayout, contentModule: AlbumCardModule?) {
        val tvTitle = contentLayout.findViewById<TextView>(R.id.tv_album_card_title)
        val tvMore = contentLayout.findViewById<TextView>(R.id.tv_album_card_more)
        val rvContent = contentLayout.findViewById<RecyclerView>(R.id.rv_album_card)
        contentModule?.let {
            val card = it.card
            // With a null card the title and "more" link stay as inflated, but the album list
            // below is still bound.
            card?.let { nonNullCard ->
                val currentTimestamp = System.currentTimeMillis()
                //find current time matched card
                val cardSegmentsList =
                    nonNullCard.cardSegmentList?.filterTo(ArrayList()) { segment ->
                        currentTimestamp in segment.durationBegin..segment.durationEnd
                    }
                // Without a segment for the current time the "more" link is hidden, so the detail
                // page never opens with no title.
                if (cardSegmentsList.isNullOrEmpty()) {
                    XMLog.i(TAG, "setupTrackCardSingle: card segment is null")
                    tvMore.visibility = View.GONE
                } else {
                    tvTitle.text = cardSegmentsList[0].cardTitle ?: ""
                    // The detail page gets a card id built from the card id and the first matching
                    // segment's id, with the third part left null.
                    tvMore.setOnClickListener {
                        navigate("/activity/CardDetailActivity") {
                            withString("card_title", cardSegmentsList[0].cardTitle)
                            withString(
                                "card_id",
                                MediaIdBuilder.createCardId(
                                    nonNullCard.id,
                                    cardSegmentsList[0].cardId,
                                    null
                                )
                            )
                        }
                    }
                }
            }
            rvContent.layoutManager =
                LinearLayoutManager(contentLayout.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = AlbumCardAdapter()
            adapter.submitList(contentModule.albumList)

            // Reads the album from the module list at click time; a null list gives a null album
            // and a null album_media_id.
            adapter.setOnItemClickListener { _, _, position ->
                adapter.navigate("/album/detail") {
                    // pass album media id
                    val album = contentModule.albumList?.get(position)
                    withString("album_media_id", album?.mediaId)
                }
            }
            rvContent.adapter = adapter

            // Adds the 40px transparent spacer only if the list has no decoration yet, so a
            // repeated setup on the same RecyclerView does not stack gaps.
            if (rvContent.itemDecorationCount < 1) {
                MaterialDividerItemDecoration(
                    contentLayout.context,
                    MaterialDividerItemDecoration.HORIZONTAL
                ).apply {
                    dividerThickness = 40
                    dividerColor = ContextCompat.getColor(
                        contentLayout.context,
                        R.color.transparent
                    )
                }.also { divider ->
                    rvContent.addItemDecoration(divider)
                }
            }
        }
    }

    /**
     * Sets up the carousel: the interval defaults to 5 and auto-play defaults to true when the
     * module leaves them null, and the indicator uses a 6dp gap and 5dp height.
     */
    private fun setupBanner(contentLayout: FrameLayout, contentModule: BannerCardModule?) {
        XMLog.d(TAG, "setupBanner: content module ")
        contentModule?.let {
            val bannerView = contentLayout.findViewById<BannerViewPager<BannerVO>>(R.id.vp_banner)
            bannerView.setAdapter(BannerAdapter())
            bannerView.setInterval(it.carouserSec ?: 5)
            bannerView.setAutoPlay(it.isCarousel ?: true)
            bannerView.setIndicatorSliderGap(6.dp2px.toInt())
            bannerView.g.a().d = 0
            bannerView.setIndicatorStyle(2)
            bannerView.setIndicatorHeight(5.dp2px.toInt())
            bannerView.setIndicatorSlideMode(2)
            // Clicks are matched to the banner list by position, so the list passed to create
            // below must stay in the same order.
            bannerView.setOnPageClickListener { view, position ->
                handleBannerClick(it.banners?.get(position))
            }
            // create is called last, after the adapter, timing, indicator and click handler are
            // set.
            bannerView.create(it.banners)
        } ?: XMLog.e(TAG, "setupBanner: banner module is null")
    }

    /**
     * Fills the hot-IP list; an empty or null list returns before the title, list or "more" link
     * are set, which leaves the inflated defaults.
     */
    private fun setupChildIP(
        contentLayout: FrameLayout,
        contentModule: ChildIPModule?,
        title: String?
    ) {
        val titleView = contentLayout.findViewById<TextView>(R.id.tv_ip_title)
        val linkView = contentLayout.findViewById<TextView>(R.id.tv_ip_more)
        val recommendView = contentLayout.findViewById<RecyclerView>(R.id.rv_hot_ip)
        XMLog.i(TAG, "setupChildIP: content module }")
        contentModule?.let {
            if (it.ipList.isNullOrEmpty()) {
                XMLog.e(TAG, "setupChildIP: ip list is empty!")
                return
            }
            titleView.text = title
            recommendView.layoutManager =
                LinearLayoutManager(contentLayout.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = HotIPMultiAdapter()
            adapter.submitList(contentModule.ipList)

            // Each item routes with its name URL-encoded and its id; for example name "A B" and id
            // 7 give title=A%20B&id=7.
            adapter.setOnItemClickListener { _, _, position ->
                UriRouter.route("tingcar://open?msg_type=hot_ip_album&title=${Uri.encode(contentModule.ipList!![position].hotIpName)}&id=${contentModule.ipList!![position].hotIpId}")
            }
            recommendView.adapter = adapter

            if (recommendView.itemDecorationCount < 1) {
                MaterialDividerItemDecoration(
                    contentLayout.context,
                    MaterialDividerItemDecoration.HORIZONTAL
                ).apply {
                    dividerThickness = 40
                    dividerColor = ContextCompat.getColor(
                        contentLayout.context,
                        R.color.transparent
                    )
                }.also { divider ->
                    recommendView.addItemDecoration(divider)
                }
            }
            // "More" serializes the whole module to JSON and URL-encodes it into the data
            // parameter, so the target page gets the full list rather than an id.
            linkView.setOnClickListener {
                UriRouter.route(
                    "tingcar://open?msg_type=hot_ip_more&title=${Uri.encode(title)}&data=${
                        Uri.encode(contentModule.toJson())
                    }"
                )
            }
        }
    }

    /**
     * Casts the bound data to a group module; a null cast or an empty child list returns early and
     * leaves both slots as they were.
     */
    private fun setupGroupContent(homeTabDetail: HomeTabDetail) {
        mModuleData = homeTabDetail.getModuleData() as? ModuleGroupModule
        mModuleData?.let {
            val groupContentList = it.moduleList
            if (groupContentList.isNullOrEmpty()) {
                XMLog.e(TAG, "setupGroupContent:  module group content is empty!")
                return
            }
            // adaptor child view
            val groupCount = groupContentList.size
            // Only the second slot is cleared here; adaptContent clears whichever slot it fills,
            // so the first slot is always replaced when the group is non-empty.
            mContentSecond.removeAllViews()
            (0 until groupCount).forEach { index ->
                when (index) {
                    0 -> {
                        adaptContent(mContentFirst, groupContentList[index])
                    }
                    1 -> {
                        adaptContent(mContentSecond, groupContentList[index])
                    }
                    else -> {
                        XMLog.i(TAG, "setupGroupContent: too much data")
                    }
                }
            }
        }
    }

    // 播放列表
    private fun setupTrackCardMulti(
        contentLayout: FrameLayout,
        contentModule: TrackCardMultiModule?
    ) {
        // Views come from the multi-track layout; the cover doubles as the play/pause button.
        val iv = contentLayout.findViewById<ImageView>(R.id.iv_first_card_cover)
        val tvContent = contentLayout.findViewById<TextView>(R.id.tv_first_card_name)
        val tvStatus = contentLayout.findViewById<TextView>(R.id.tv_first_card_status)
        XMLog.i(TAG, "setupTrackCardMulti: content module >> $contentModule")
        contentModule?.let {
            // Only the first card in the list is shown and played; the rest are ignored.
            val fistCard = it.cardList
            if (fistCard.isNullOrEmpty()) {
                XMLog.e(TAG, "setupTrackCardMulti: card list is empty!")
                return
            }
            val currentTimestamp = System.currentTimeMillis()
            //find current time matched card
            val cardSegmentsList = fistCard[0].cardSegmentList?.filterTo(ArrayList()) { segment ->
                currentTimestamp in segment.durationBegin..segment.durationEnd
            }
            if (cardSegmentsList.isNullOrEmpty()) {
                XMLog.i(TAG, "setupTrackCardMulti: card segment is null")
            } else {
                // Loads the segment cover, or the bundled placeholder when the cover is null;
                // hardware bitmaps are allowed only when GlobalVariable.lowPerformance is true.
                val imageLoader = iv.context.imageLoader
                val request = ImageRequest.Builder(iv.context)
                    .data(cardSegmentsList[0].middleCover ?: R.drawable.temp_album)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(iv))
                    .target(iv)
                    .crossfade(true)
                    .build()
                imageLoader.enqueue(request)
                tvContent.text = cardSegmentsList[0].cardTitle ?: "测试标题"
                tvStatus.iconfont(R.string.icon_play)
            }
            // The click listener is set even when no segment matched, so the cover can start
            // playback without artwork.
            iv.setOnClickListener {
                // Runs on the IO dispatcher because it queries and drives the player; with a null
                // holder scope the click only logs.
                mHolderScope?.launch(Dispatchers.IO) {
                    val currentMediaId = PlayerService.getInstance().getCurrentMediaId()
                    var withInSelectedTrack = false
                    // return@forEach ends only the current iteration, so the scan goes on, but the
                    // flag stays true once any selected track's media id equals the playing one.
                    contentModule.selectedTrackList?.let { list ->
                        list.forEach { track ->
                            if (track.convertToMediaItem().mediaId == currentMediaId) {
                                withInSelectedTrack = true
                                return@forEach
                            }
                        }
                    }
                    // A match toggles the current playback; otherwise the first card starts from a
                    // card id with both optional parts left null.
                    if (withInSelectedTrack) {
                        if (PlayerService.getInstance().isPlaying()) {
                            PlayerService.getInstance().pause()
                        } else {
                            PlayerService.getInstance().play()
                        }
                    } else {
                        val cardId = MediaIdBuilder.createCardId(fistCard[0].id, null, null)
                        PlayerService.getInstance().play(cardId, null)
                    }
                } ?: XMLog.i(TAG, "mHolderScope not initialize")
            }
        } ?: XMLog.e(TAG, "setupTrackCardMulti: content module is null!")
    }

    // 单曲卡片
    private fun setupTrackCardSingle(
        contentLayout: FrameLayout,
        contentModule: TrackCardSingleModule?
    ) {
        // Views come from the single-track layout; tv_track_name and tv_play_status are also the
        // views the player listener updates.
        val coverView = contentLayout.findViewById<ShapeableImageView>(R.id.iv_card_cover)
        val cardTitleView = contentLayout.findViewById<TextView>(R.id.tv_card_name)
        val playStatusView = contentLayout.findViewById<TextView>(R.id.tv_play_status)
        val trackTitleView = contentLayout.findViewById<TextView>(R.id.tv_track_name)
        XMLog.d(TAG, "setupTrackCardSingle: content module}")
        contentModule?.let {
            val trackList = it.trackList
            // An empty track list returns before any view is filled or any click is bound.
            if (trackList.isNullOrEmpty()) {
                XMLog.e(TAG, "setupTrackCardSingle: track list is empty!")
                return
            }
            val card = it.card
            card?.let { nonNullCard ->
                val currentTimestamp = System.currentTimeMillis()
                //find current time matched card
                val cardSegmentsList =
                    nonNullCard.cardSegmentList?.filterTo(ArrayList()) { segment ->
                        currentTimestamp in segment.durationBegin..segment.durationEnd
                    }
                if (cardSegmentsList.isNullOrEmpty()) {
                    XMLog.i(TAG, "setupTrackCardSingle: card segment is null")
                } else {
                    // load cover
                    val imageLoader = coverView.context.imageLoader
                    val builder = ImageRequest.Builder(coverView.context)
                        .data(cardSegmentsList[0].middleCover)
                        .allowHardware(GlobalVariable.lowPerformance)
                        .size(ViewSizeResolver(coverView))
                        .target(coverView)
                        .crossfade(true)
                    builder.error(R.drawable.image_banner_error)
                    imageLoader.enqueue(builder.build())
                    cardTitleView.text = cardSegmentsList[0].cardTitle ?: ""
                    cardTitleView.contentDescription = cardSegmentsList[0].cardTitle ?: ""
                    // Stores the card id before the check below, since verifyCardInvalid compares
                    // the player's parent id with this field.
                    mSingleCardId = MediaIdBuilder.createCardId(nonNullCard.id, null, null)
                    // When the player is not on this card, shows the first track's title with a
                    // play icon; otherwise it shows the SDK's current title and an icon that
                    // follows isPlaying.
                    if (verifyCardInvalid()) {
                        trackTitleView.text = trackList[0].title
                        playStatusView.iconfont(R.string.icon_play)
                    } else {
                        trackTitleView.text =
                            CarSDK.getInstance().metadata.value?.description?.title
                        if (PlayerService.getInstance().isPlaying()) {
                            playStatusView.iconfont(R.string.icon_audio)
                        } else {
                            playStatusView.iconfont(R.string.icon_play)
                        }
                    }
                }
                // Built separately from mSingleCardId, so the click plays this card even when no
                // segment matched and the field was never set.
                val singleCardId = MediaIdBuilder.createCardId(nonNullCard.id, null, null)
                coverView.setOnClickListener {
                    mHolderScope?.launch(Dispatchers.IO) {
                        // Parses the current media id as a URI and compares its trackId part with
                        // each track id as a string.
                        val currentMediaId = Uri.parse(PlayerService.getInstance().getCurrentMediaId())
                        var withInTrackList = false
                        for (item in trackList) {
                            val id = item.id.toString()
                            if (id == currentMediaId.trackId) {
                                withInTrackList = true
                                break
                            }
                        }
                        // A track from this card toggles pause and play; any other track starts
                        // the card through the media controller.
                        if (withInTrackList) {
                            if (PlayerService.getInstance().isPlaying()) {
                                PlayerService.getInstance().pause()
                            } else {
                                PlayerService.getInstance().play()
                            }
                        } else {
                            XMLog.d(TAG, "setupTrackCardSingle: ${trackList.size}");
                            // Passes the whole track list in the bundle under "tracks_in_card", so
                            // the player gets the card's tracks together with the card id.
                            CarSDK.getInstance().mediaController?.transportControls?.playFromMediaId(
                                singleCardId,
                                bundleOf(
                                    "tracks_in_card"
                                            to RemotePlaylistHolder.create(trackList)
                                )
                            )
                        }
                    } ?: XMLog.i(TAG, "mHolderScope not initialize")
                }
            }
        } ?: XMLog.e(TAG, "setupTrackCardSingle: content module is null!")
    }

    /**
     * Returns false only when the parent id, read from the given metadata or else from the SDK's
     * current metadata, is non-null and equals mSingleCardId; while mSingleCardId is null it
     * always returns true.
     */
    private fun verifyCardInvalid(metadata: MediaMetadataCompat? = null): Boolean {
        if (metadata == null) {
            if (CarSDK.getInstance().metadata.value != null) {
                val parentId = CarSDK.getInstance().metadata.value?.getString(
                    "android.ximalaya.metadata.PARENT"
                )
                if (parentId != null && parentId == mSingleCardId) {
                    return false
                }
            }
        } else {
            val parentId = metadata.getString("android.ximalaya.metadata.PARENT")
            if (parentId != null && parentId == mSingleCardId) {
                return false
            }
        }
        return true
    }

    /**
     * Only module type 101 is bound; any other type logs and leaves the slots unchanged.
     */
    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        when (homeTabDetail.moduleType) {
            101 -> {
                setupGroupContent(homeTabDetail)
            }
            else -> {
                XMLog.e(
                    TAG,
                    "convert: Module-Data type not match: ${(homeTabDetail.moduleType)}"
                )
            }
        }
    }

    /**
     * Registering on attach pairs with the unregister on detach, so the player holds this listener
     * only while the row is visible.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        XMLog.i(TAG, "onViewAttachedToWindow: registerPlayerStatusListener")
        PlayerService.getInstance().registerPlayerStatusListener(mPlayStatusListener)
    }

    /**
     * Removes the same listener instance that was registered, so detached rows stop receiving
     * player updates.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        XMLog.i(TAG, "onViewDetachedFromWindow: unregisterPlayerStatusListener")
        PlayerService.getInstance().unregisterPlayerStatusListener(mPlayStatusListener)
    }
}
