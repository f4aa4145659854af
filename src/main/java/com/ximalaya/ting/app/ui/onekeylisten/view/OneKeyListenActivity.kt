/*
 * Shows a three-level browser of top cards, optional horizontal sub-cards and a track list, and
 * starts playback of the chosen card through PlayerService. initView reads the intent extras and
 * asks the view model for cards. onCardsLoaded reorders and matches the cards, then
 * handleClickCard picks a card id and requestOneKeyListenTracks fetches its tracks. The tracks
 * observer may move a target track to the front, and doAfterTracksLoadComplete then plays after a
 * delay. Click handlers and load callbacks share the selection state held in the position and card
 * id fields, and a registered player status listener redraws all lists when the playback state
 * changes.
 */
package com.ximalaya.ting.app.ui.onekeylisten.view

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.cardId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.utils.PlaylistBinder
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.ximalaya.ting.app.ui.main.common.model.module.OneClickListenModuleItem
import com.ximalaya.ting.app.ui.onekeylisten.adapter.OneKeyListenCardAdapter
import com.ximalaya.ting.app.ui.onekeylisten.adapter.OneKeyListenSubCardAdapter
import com.ximalaya.ting.app.ui.onekeylisten.adapter.TrackListAdapter
import com.ximalaya.ting.app.ui.onekeylisten.model.OneKeyListenResponse
import com.ximalaya.ting.app.ui.onekeylisten.viewmodel.OneKeyListenViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.isVisible
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint
import app.trace.TraceManager2
import java.util.ArrayList
import java.util.Collections

/**
 * 一键听
 */
@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/OneKeyListenActivity")
class OneKeyListenActivity : Hilt_OneKeyListenActivity<OneKeyListenViewModel>() {

    /**
     * Intent extra keys read in initView: a JSON card list, a JSON target track and a card id
     * string.
     */
    companion object {
        const val EXTRA_ITEM_LIST = "extra_item_list"
        const val EXTRA_TARGET_TRACK = "extra_target_track"
        const val EXTRA_CARD_ID = "extra_card_id"
    }

    /**
     * Set true in onResume and false in onStop; the 500 ms delayed play callbacks check it, so
     * playback does not start once the activity has stopped.
     */
    private var isVisible: Boolean = false

    private val mCardAdapter = OneKeyListenCardAdapter()
    private val mSubCardAdapter = OneKeyListenSubCardAdapter()
    private val mTrackListAdapter = TrackListAdapter()

    private lateinit var mRvCard: RecyclerView
    private lateinit var mRvSubCard: RecyclerView
    private lateinit var mRvTrackList: RecyclerView
    private lateinit var mLoadingContainer: ViewGroup

    /**
     * Card id whose tracks are fetched and played; it is 0 when the chosen item has no card id.
     */
    private var mCurrentCardId: Long = 0

    /**
     * Holder from the latest track response; it is passed as "tracks_in_card" in every play
     * bundle.
     */
    private var mRemotePlaylistHolder: RemotePlaylistHolder? = null

    /**
     * Target card id from the intent; findTargetCardId prefers it over the playing media's parent
     * card.
     */
    private var mTargetCardId: String? = null
    /**
     * Target track parsed from the intent; updateRemotePlaylistHolderIfNeeded consumes it and sets
     * it to null, so only the first track load puts it first.
     */
    private var mTargetSmartApiTrack: SmartApiTrack? = null

    /**
     * Indexes of the selected top card and sub-card, or -1 for none; clicking a different top card
     * resets the sub-card index to -1.
     */
    private var mMatchedCardPosition: Int = -1
    private var mMatchedSubCardPosition: Int = -1
    /**
     * Set to 0 after the target track is moved to the front; tryFindCurrentTrackIndex returns it
     * once and then resets it to -1.
     */
    private var mTargetTrackIndex: Int = -1

    /**
     * STATE_NONE makes the first status callback always refresh the lists.
     */
    private var mLastPlayState = PlaybackStateCompat.STATE_NONE

    private val mPlayerStatusListener: IPlayerStatusListener = object : IPlayerStatusListener {
        override fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {
            super.onPlayStatusChanged()
            XMLog.d(TAG, "onPlayStatusChanged ==> player state = ${playbackStateCompat.state}")


            val state = playbackStateCompat.state
            // Lists are redrawn only when the state differs from the last one seen. For example,
            // two PLAYING events in a row cause a single refresh.
            if (mLastPlayState == PlaybackStateCompat.STATE_NONE || state != mLastPlayState) {
                mLastPlayState = state
                try {
                    mTrackListAdapter.notifyDataSetChanged()
                    // The sub-card row is redrawn only while it is shown; any exception from these
                    // notify calls is printed and swallowed.
                    if (mRvSubCard.isVisible()) {
                        mSubCardAdapter.notifyDataSetChanged()
                    }
                    mCardAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy.
        PlayerService.instance.registerPlayerStatusListener(mPlayerStatusListener)
    }

    override fun onBindPortraitLayout() = R.layout.activity_one_key_listen_v
    override fun onBindHorizontalLayout() = R.layout.activity_one_key_listen_h

    /**
     * 获取一键听标题
     */
    override fun getPageTitle(): String {
        return resources.getString(R.string.one_key_listen_title)
    }

    /**
     * Adapters are set up before the fetch, and the target extras are stored before it, because
     * the card and track callbacks read both.
     */
    override fun initView() {
        mRvCard = findViewById(R.id.rv_card)
        mRvSubCard = findViewById(R.id.rv_sub_card)
        mRvTrackList = findViewById(R.id.rv_track_list)
        mLoadingContainer = findViewById(R.id.ll_loading_container)

        initCardRecyclerView()
        initSubCardRecyclerView()
        initTrackListRecyclerView()

        val cardListJson = intent.getStringExtra(EXTRA_ITEM_LIST)
        val targetTrackJson = intent.getStringExtra(EXTRA_TARGET_TRACK)
        mTargetCardId = intent.getStringExtra(EXTRA_CARD_ID)
        // Null when the extra is missing, contains no "{" or fails to parse.
        mTargetSmartApiTrack = convertSmartApiTrack(targetTrackJson)


        mViewModel.fetchOneKeyListenCardList(cardListJson)
    }

    /**
     * 初始化一键听Card
     */
    private fun initCardRecyclerView() {
        mRvCard.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // A new card clears the sub-card choice so handleClickCard selects sub-card 0 and
        // autoplays. Clicking the selected card again only resumes paused playback after 500 ms,
        // and only if the page is still visible.
        mCardAdapter.setOnItemClickListener { adapter, view, position ->
            if (mMatchedCardPosition != position) {
                mMatchedCardPosition = position
                mMatchedSubCardPosition = -1
                mCardAdapter.clearLastListenPosition()
                mCardAdapter.setSelectedPosition(position)
                handleClickCard(adapter.getItem(position), true)
                NetUtil.checkNetToast()
            } else {
                // 再次点击已选中的卡片时，未在播放则恢复播放
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        if (isVisible) {
                            val player = PlayerService.instance
                            if (!player.isPlaying()) {
                                player.play()
                            }
                        }
                    },
                    500
                )
            }
        }
        mRvCard.adapter = mCardAdapter
    }

    /**
     * 初始化二级Card
     */
    private fun initSubCardRecyclerView() {

        mRvSubCard.overScrollMode = View.OVER_SCROLL_NEVER
        mRvSubCard.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Clicking the selected sub-card again does nothing. Otherwise its card id becomes current
        // (0 if missing) and tracks are refetched with autoplay on.
        mSubCardAdapter.setOnItemClickListener { adapter, view, position ->
            if (mMatchedSubCardPosition != position) {
                mMatchedSubCardPosition = position
                mSubCardAdapter.setSelectedPosition(position)
                mCurrentCardId = adapter.getItem(position)?.cardId ?: 0
                requestOneKeyListenTracks()
                adapter.getItem(position)?.let { subItem ->
                    NetUtil.checkNetToast()
                    //上报点击事件
                    TraceManager2.Trace()
                        .click(61657, null, null)
                        .putProperty("qiuckListenSecondClassificationId", "${subItem.id}")
                        .putProperty("qiuckListenSecondaryClassification", subItem.title)
                        .putProperty("cardId", "${subItem.cardId}")
                        .putProperty("currPage", "drivingAndListeningPage")
                        .send()
                }
            }
        }
        mRvSubCard.adapter = mSubCardAdapter
    }

    override fun layoutMode(): Int {
        // Picks the layout mode value from orientation alone.
        return if (ScreenUtil.isLandscape()) 4 else 32
    }

    /**
     * 初始化一键听歌曲列表
     */
    private fun initTrackListRecyclerView() {
        mRvTrackList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // handleClickTrack decides whether to start playback; rows with no item are ignored.
        mTrackListAdapter.setOnItemClickListener { adapter, view, position ->
            adapter.getItem(position)?.let {
                handleClickTrack(it)
                NetUtil.checkNetToast()
            }
        }
        mRvTrackList.adapter = mTrackListAdapter
    }

    /**
     * 请求当前卡片的曲目列表
     */
    private fun requestOneKeyListenTracks(autoPlay: Boolean = true) {
        // The list stays hidden behind the loader until the oneKeyListenTracks observer shows it
        // again.
        mRvTrackList.gone()
        mLoadingContainer.visible()
        mViewModel.fetchOneKeyListenTracks(mCurrentCardId, autoPlay)
    }

    /**
     * 加载卡片成功回调
     */
    private fun onCardsLoaded(data: List<OneClickListenModuleItem>?) {
        // A null or empty result shows the no-data view and stops. Otherwise the data is copied
        // into an ArrayList because the later reordering mutates it.
        hideInitLoadView()
        if (data.isNullOrEmpty()) {
            showNoDataView(true)
            return
        }

        doAfterCardLoadComplete(ArrayList(data))
    }

    override fun initViewObservable() {

        // Card results, track responses and load errors go to onCardsLoaded, the block below and
        // the error view respectively.
        mViewModel.oneKeyListenCardList.observe(this, Observer(::onCardsLoaded))

        mViewModel.oneKeyListenTracks.observe(this) { data ->
            mRvTrackList.visible()
            mLoadingContainer.gone()
            // This must run first: it may replace data.remotePlaylistHolder and data.items, which
            // the next two lines read. The response is asserted non-null.
            updateRemotePlaylistHolderIfNeeded(data!!)

            mRemotePlaylistHolder = data.remotePlaylistHolder
            doAfterTracksLoadComplete(data.items, data.autoPlay)
        }

        mViewModel.loadErrorPageState.observe(this) {
            showNetWorkErrView()
            setNetWorkErrViewBg(R.color.bg_content_area)
        }
    }

    /**
     * 更新播放列表，确保目标曲目在第0位
     *
     * @param data 一键听数据响应
     */
    private fun updateRemotePlaylistHolderIfNeeded(data: OneKeyListenResponse) {
        if (mTargetSmartApiTrack != null && data.remotePlaylistHolder != null) {
            // Only SmartApiTrack entries are kept. The targetIndex check keeps the first id match,
            // since return@forEachIndexed only ends the current iteration.
            val remotePlaylist = PlaylistBinder.readList(data.remotePlaylistHolder!!.playlistHolder)
            val resultList = remotePlaylist.filterIsInstance<SmartApiTrack>().toMutableList()

            var targetIndex = -1
            resultList.forEachIndexed { index, smartApiTrack ->
                if (targetIndex == -1 && mTargetSmartApiTrack?.id == smartApiTrack.id) {
                    targetIndex = index
                    return@forEachIndexed
                }
            }
            XMLog.d(TAG, "targetIndex = $targetIndex")

            // For example, with the target at index 3 in [a,b,c,t], the swap gives [t,b,c,a]. If
            // it is not found, it is inserted at 0 and the list grows by one. Either way the
            // target ends at index 0.
            when (targetIndex) {
                -1 -> resultList.add(0, mTargetSmartApiTrack!!)
                else -> if (targetIndex != 0) Collections.swap(resultList, 0, targetIndex)
            }
            mTargetTrackIndex = 0
            // Holder and shown items are rebuilt from the same reordered list, so the list on
            // screen and the list sent to the player match.
            data.remotePlaylistHolder = RemotePlaylistHolder.create(resultList)
            val items = arrayListOf<MediaDescriptionCompat>()
            resultList.forEach {
                items.add(it.convertToMediaItem(null).description)
            }
            data.items = items
            mTargetSmartApiTrack = null
        }
    }

    /**
     * 加载Card完成后的操作
     */
    private fun doAfterCardLoadComplete(cardList: ArrayList<OneClickListenModuleItem>) {
        // The last-listened card is moved before target matching, so the matched positions index
        // the final order submitted to the adapter. A matched card autoplays; otherwise card 0
        // loads without autoplay. cardList is non-empty because onCardsLoaded returns early on
        // empty.
        changeLastListenCardPositionIfNeeded(cardList)
        tryMatchTargetCardPosition(cardList)
        mCardAdapter.submitList(cardList)
        if (mMatchedCardPosition != -1) {
            mCardAdapter.setSelectedPosition(mMatchedCardPosition)
            handleClickCard(cardList[mMatchedCardPosition], true)
        } else {
            mCardAdapter.setSelectedPosition(0)
            handleClickCard(cardList[0], false)
        }

        NetUtil.checkNetToast()
    }

    /**
     * 加载歌曲完成
     */
    private fun doAfterTracksLoadComplete(
        tracks: List<MediaDescriptionCompat>?,
        autoPlay: Boolean
    ) {
        // Submitting even a null or empty list clears old rows before the early return.
        mTrackListAdapter.submitList(tracks)
        mRvTrackList.adapter = mTrackListAdapter
        mRvTrackList.overScrollMode = View.OVER_SCROLL_NEVER

        if (tracks.isNullOrEmpty()) {
            return
        }
        // Uses the one-shot target index, else the currently playing track's index when a card is
        // matched, else 0.
        val playPosition = tryFindCurrentTrackIndex(tracks) ?: 0

        val player = PlayerService.instance


        // If that track is already playing, only its row is redrawn and playback is not restarted.
        if (player.getCurrentMediaId() == tracks[playPosition].mediaId && player.isPlaying()) {
            mTrackListAdapter.notifyItemChanged(playPosition)
            return
        }
        if (!autoPlay) {
            return
        }
        // The bundle and card id are captured now and played after 500 ms, only if the page is
        // still visible.
        var bundle = bundleOf(
            "tracks_in_card" to mRemotePlaylistHolder,
            "media_id" to tracks[playPosition].mediaId
        )
        val cardId = MediaIdBuilder.createCardId(mCurrentCardId, null, null)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (isVisible) {
                    XMLog.d(TAG, "begin play card: $cardId")
                    PlayerService.instance.play(cardId, bundle)
                }
            },
            500
        )

    }

    /**
     *  上次听历史是否是基于卡片，如果是卡片，将卡片移到位置1
     */
    private fun changeLastListenCardPositionIfNeeded(cardList: ArrayList<OneClickListenModuleItem>) {
        // For example, a match at index 4 of 6 cards is removed and inserted at 1, shifting old
        // 1..3 to 2..4. A match at 0 or no match changes nothing and sets no mark. A match already
        // at 1 is only marked.
        val lastListenCardPosition = findLastListenCardPosition(cardList)
        if (lastListenCardPosition == 0 || lastListenCardPosition == -1 || lastListenCardPosition >= cardList.size) {
            return
        }
        if (lastListenCardPosition != 1) {
            val item = cardList.removeAt(lastListenCardPosition)
            cardList.add(1, item)
        }

        mCardAdapter.setLastListenPosition(1)
    }

    /**
     * 根据lastListenCardId寻找卡片位置
     */
    private fun findLastListenCardPosition(cardList: List<OneClickListenModuleItem>): Int {
        // A blank last-listen id means no match. Otherwise each card's id, or each sub-card's id,
        // is formatted with createCardId (missing ids become 0) and compared. The first match
        // returns the top-level index, even when a sub-card matched.
        val lastListenCardId = PlayerService.instance.getLastListenCardId()
        if (lastListenCardId.isBlank()) {
            return -1
        }

        cardList.forEachIndexed { cardIndex, item ->
            if (item.withSubCategory == true) {
                if (item.subItemList.isNullOrEmpty()) {
                    return@forEachIndexed
                }
                item.subItemList!!.forEach { subCard ->
                    val id = MediaIdBuilder.createCardId(subCard.cardId ?: 0, null, null)
                    if (id == lastListenCardId) {
                        return cardIndex
                    }
                }
            } else {
                val id = MediaIdBuilder.createCardId(item.cardId ?: 0, null, null)
                if (id == lastListenCardId) {
                    return cardIndex
                }
            }
        }
        return -1
    }

    /**
     * 处理点击原卡片事件
     */
    private fun handleClickCard(item: OneClickListenModuleItem?, autoPlay: Boolean = false) {
        // Both lists are cleared first so stale rows don't show during loading. A null item stops
        // here with no trace. A sub-category card with an empty sub-list requests nothing and
        // leaves mCurrentCardId unchanged, but is still traced.
        mSubCardAdapter.submitList(null)
        mTrackListAdapter.submitList(null)
        if (item == null) {
            return
        }

        // 如果有二级菜单 高亮选中项 并请求
        if (item.withSubCategory == true) {
            if (!item.subItemList.isNullOrEmpty()) {
                mRvSubCard.visible()
                // 二级Card数据初始化
                mSubCardAdapter.submitList(item.subItemList)

                // 高亮
                if (mMatchedSubCardPosition != -1) {
                    // The index comes from target matching or an earlier sub-card click and is
                    // used on this item's sub list; card clicks reset it to -1 so it refers to the
                    // right card.
                    mSubCardAdapter.setSelectedPosition(mMatchedSubCardPosition)
                    mCurrentCardId = item.subItemList!![mMatchedSubCardPosition].cardId ?: 0
                } else {
                    mSubCardAdapter.setSelectedPosition(0)
                    mCurrentCardId = item.subItemList!![0].cardId ?: 0
                }
                requestOneKeyListenTracks(autoPlay)
            }

        } else {
            mCurrentCardId = item.cardId ?: 0
            mRvSubCard.gone()
            requestOneKeyListenTracks(autoPlay)
        }

        NetUtil.checkNetToast()
        //上报点击事件
        TraceManager2.Trace()
            .click(61656, null, null)
            .putProperty("qiuckListenPrimaryClassificationId", "${item.id}")
            .putProperty("qiuckListenPrimaryClassification", "${item.title}")
            .putProperty("cardId", "$mCurrentCardId")
            .putProperty("currPage", "drivingAndListeningPage")
            .send()
    }

    /**
     * 处理点击歌曲事件
     */
    private fun handleClickTrack(item: MediaDescriptionCompat) {
        // Only skipped when the same track is already playing; a paused same track is sent to play
        // again.
        val currentMediaId = PlayerService.instance.getCurrentMediaId()
        val isHaveSameTrack = currentMediaId == item.mediaId
        if (isHaveSameTrack && PlayerService.instance.isPlaying()) {
            return
        }
        val cardId = MediaIdBuilder.createCardId(mCurrentCardId, null, null)
        var bundle = bundleOf(
            "tracks_in_card" to mRemotePlaylistHolder,
            "media_id" to item.mediaId
        )
        XMLog.d(TAG, "begin play card: cardId = $cardId, mediaId = ${item.mediaId}")
        PlayerService.instance.play(cardId, bundle)
        // 点击事件埋点
        var qc1Id = ""
        var qc1Title = ""
        var qc2Id = ""
        var qc2Title = ""
        if (mMatchedCardPosition != -1) {
            var parentCard = mCardAdapter.getItem(mMatchedCardPosition)
            if (parentCard != null) {
                qc1Id = "${parentCard.id}"
                qc1Title = "${parentCard.title}"
                if (mMatchedSubCardPosition != -1) {
                    mSubCardAdapter.getItem(mMatchedSubCardPosition)?.let {
                        qc2Id = "${it.id}"
                        qc2Title = "${it.title}"
                    }
                }

            }
        }
        NetUtil.checkNetToast()
        // trackId is read from the media id URI and is an empty string when absent.
        TraceManager2.Trace()
            .click(61659, null, null)
            .putProperty("qiuckListenPrimaryClassificationId", qc1Id)
            .putProperty("qiuckListenPrimaryClassification", qc1Title)
            .putProperty("qiuckListenSecondClassificationId", qc2Id)
            .putProperty("qiuckListenSecondaryClassification", qc2Title)
            .putProperty("trackId", Uri.parse(item.mediaId).trackId ?: "")
            .putProperty("currPage", "drivingAndListeningPage")
            .send()
    }

    /**
     * 根据当前播放状态获取需要恢复播放的曲目位置
     *
     * @param remotePlaylist 曲目列表
     * @return 需要恢复播放的曲目位置，没有则返回null
     */
    private fun tryFindCurrentTrackIndex(remotePlaylist: List<MediaDescriptionCompat>): Int? {
        // The target index is returned once and cleared, so later loads fall back to the
        // playing-track lookup.
        if (mTargetTrackIndex != -1) {
            val targetIndex = mTargetTrackIndex
            mTargetTrackIndex = -1
            return targetIndex
        }
        val currentMediaId = PlayerService.instance.getCurrentMediaId()
        if (currentMediaId.isBlank()) {
            return null
        }
        // The playing track is looked up only when a card is matched; otherwise null makes the
        // caller use index 0.
        if (mMatchedCardPosition != -1) {
            for (trackIndex in remotePlaylist.indices) {
                val mediaId = remotePlaylist[trackIndex].mediaId
                if (mediaId == currentMediaId) {
                    return trackIndex
                }
            }
        }

        return null
    }

    override fun refreshData() {
        super.refreshData()
        // Reloads tracks for the current card id with autoplay on.
        requestOneKeyListenTracks()
    }

    override fun enableTitleBar(): Boolean {
        return true
    }

    /**
     * 尝试匹配目标cardId的位置
     *
     * @param   cardList 卡片列表
     */
    private fun tryMatchTargetCardPosition(cardList: ArrayList<OneClickListenModuleItem>) {
        // Ids are compared as strings, so a null cardId becomes "null". For a sub-category card,
        // its sub-cards are checked before its own id; an own-id match selects the first
        // sub-card's id. The first match wins through the non-local return.
        var targetCardId = findTargetCardId()
        if (targetCardId.isBlank()) {
            return
        }
        cardList.forEachIndexed { index, cardItem ->
            //带二级category的card item
            if (cardItem.withSubCategory == true) {
                if (cardItem.subItemList.isNullOrEmpty()) {
                    return@forEachIndexed
                }
                cardItem.subItemList?.forEachIndexed { subCardItemIndex, subCardItem ->
                    if ("${subCardItem.cardId}" == targetCardId) {
                        mMatchedCardPosition = index
                        mMatchedSubCardPosition = subCardItemIndex
                        this.mCurrentCardId = subCardItem.cardId ?: 0
                        return
                    }
                }
                if ("${cardItem.cardId}" == targetCardId) {
                    mMatchedCardPosition = index
                    this.mMatchedSubCardPosition = -1
                    this.mCurrentCardId = cardItem.subItemList!![0].cardId ?: 0
                    return
                }
            } else {
                // 不带二级category的card item
                if ("${cardItem.cardId}" == targetCardId) {
                    mMatchedCardPosition = index
                    mMatchedSubCardPosition = -1
                    this.mCurrentCardId = cardItem.cardId ?: 0
                    return
                }
            }
        }
    }

    /**
     * 尝试从传参或当前播放信息寻找卡片id
     */
    private fun findTargetCardId(): String {
        // The intent id wins. Otherwise the PARENT URI's cardId is used only when the current
        // media's playlist type equals the card type; an empty string means no target.
        if (!mTargetCardId.isNullOrBlank()) {
            return mTargetCardId!!
        }
        val parentAction = if (PlayerService.instance
                .getCurrentMediaInfo().value?.getString("android.ximalaya.metadata.PLAYLIST_TYPE") == "com.ximalaya.ting.android.car/card"
        ) PlayerService.instance
            .getCurrentMediaInfo().value?.getString("android.ximalaya.metadata.PARENT") ?: "" else ""

        return if (parentAction.isBlank()) "" else Uri.parse(parentAction).cardId ?: ""
    }

    /**
     * 转换SmartApiTrack的对象
     */
    private fun convertSmartApiTrack(targetTrackJson: String?): SmartApiTrack? {
        // Strings without "{" are rejected before parsing; parse exceptions are printed and null
        // is returned.
        if (targetTrackJson.isNullOrEmpty() || !targetTrackJson.contains("{")) {
            return null
        }
        try {
            val type = object : TypeToken<SmartApiTrack?>() {}.type
            return targetTrackJson.fromJson(type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onResume() {
        super.onResume()
        //上报页面浏览事件
        TraceManager2.Trace()
            .pageView(60755, "drivingAndListeningPage", null)
            .putProperty("currPage", "drivingAndListeningPage")
            .send()

        // The page-view trace is sent on every resume, before delayed plays are allowed again.
        isVisible = true
    }

    override fun onStop() {
        super.onStop()
        isVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered in onCreate.
        PlayerService.instance.unregisterPlayerStatusListener(mPlayerStatusListener)
    }
}
