/*
 * Binds a home-tab module card (module type 24) that shows a description, a cover image chosen by
 * screen orientation, and one play/pause button for a list of tracks. convert checks the module
 * type and passes the data to setupContent. setupContent stores the module data, sends an exposure
 * trace event, loads the cover and sets the button icon. After that, a player status listener
 * keeps the icon current; it is registered on attach and removed on detach. The listener, the bind
 * code and the click handler share mPlayStatus, mModuleData and checkTrackIsPanoramicTrackOrNot.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.PanoramicTryOutModule
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService
import app.trace.TraceManager2
import kotlin.random.Random

private const val TAG = "PanoramicTryOutViewHold"

/**
 * The click handler and the status checks read mModuleData when they run. They therefore use the
 * module this holder was bound with most recently.
 */
class PanoramicTryOutViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {
    /**
     * 播放状态 --
     */
    private var mPlayStatus = PlaybackStateCompat.STATE_NONE

    /**
     * [PanoramicTryOutModule] 类型数据
     */
    private var mModuleData: PanoramicTryOutModule? = null

    // region views
    private val mPanoramicDescribeTv: TextView by lazy {
        // Each view is looked up on first access and then cached for the life of this holder.
        itemView.findViewById(R.id.tv_module_describe)
    }

    private val mCardBgIv: ImageView by lazy {
        itemView.findViewById(R.id.iv_content_card)
    }

    private val mPlayStatusBtn: LinearLayout by lazy {
        itemView.findViewById(R.id.ll_play_status)
    }

    private val mPlayStatusTv: TextView by lazy {
        itemView.findViewById(R.id.tv_play_status)
    }
    // endregion

    // region player status listener 播放状态监听
    private val mPlayStatusListener = object : IPlayerStatusListener {
        // The callback copies every new state into mPlayStatus, but only stopped, paused and
        // playing change the icon. Other states leave the icon as it was. Because mPlayStatus is
        // still updated, a later return to playing differs from it and re-evaluates the icon.
        override fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {
            super.onPlayStatusChanged(playbackStateCompat)
            // 播放状态发生变化的时候需要播放/暂停按钮状态
            if (mPlayStatus != playbackStateCompat.state) {
                mPlayStatus = playbackStateCompat.state
                when (mPlayStatus) {
                    PlaybackStateCompat.STATE_STOPPED,
                    PlaybackStateCompat.STATE_PAUSED -> {
                        mPlayStatusTv.iconfont(R.string.icon_play)
                    }
                    PlaybackStateCompat.STATE_PLAYING -> {
                        // Playing shows the pause icon only when the current track belongs to this
                        // module. Playback of anything else keeps the play icon.
                        if (checkTrackIsPanoramicTrackOrNot()) {
                            mPlayStatusTv.iconfont(R.string.icon_playbar_pause)
                        } else {
                            mPlayStatusTv.iconfont(R.string.icon_play)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the player's metadata has a playlist type equal to the tracks-list
     * value and a media id whose parsed trackId equals some item's dataId as a string. For
     * example, dataId 123 matches trackId "123". An empty or missing list, or missing metadata,
     * gives false.
     */
    private fun checkTrackIsPanoramicTrackOrNot(): Boolean {
        val isEmptyTrackList = mModuleData?.trackList.isNullOrEmpty()
        if (isEmptyTrackList) {
            return false
        }
        // 检查当前播放的音频是否属于全景声试听列表数据
        val metaData = PlayerService.getInstance().getCurrentMediaInfo().value

        return if (metaData != null && "com.ximalaya.ting.android.car/tracks-list" == metaData.getString(
                "android.ximalaya.metadata.PLAYLIST_TYPE"
            )
        ) {
            val curTrackMediaId = metaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            val singleModule = mModuleData?.trackList?.find {
                it.dataId.toString() == Uri.parse(curTrackMediaId).trackId
            }
            singleModule != null
        } else {
            false
        }
    }

    // endregion

    // region data setup method 数据处理
    private fun setupContent(homeTabDetail: HomeTabDetail) {
        // The as? cast leaves mModuleData null for any other module data. The card then has no
        // cover URL, the play check returns false and a click shows the empty-list toast.
        mModuleData = homeTabDetail.getModuleData() as? PanoramicTryOutModule

        // Both lists are built once per bind and sent as text by both trace events, e.g. "[1, 2]",
        // or "null" when there is no module. Track ids here come from each item's id, not from the
        // dataId used for matching.
        val trackIds = mModuleData?.trackList?.map { it.id }
        val albumIds = mModuleData?.trackList?.map { it.albumId }

        TraceManager2.EventBuilder().apply {
            this.metaId = 63013
            this.serviceId = "slipPage"
            this.putProperty("albumId", "$albumIds")
            this.putProperty("trackId", "$trackIds")
            this.putProperty("currPage", "panoramicSoundPage")
            this.putProperty("exploreType", "panoramicSoundPage")
        }.send()

        mPanoramicDescribeTv.text = homeTabDetail.title ?: ""

        // display screen content card 横屏/竖屏展示对应的卡片封面
        val imgUrl = if (ScreenUtil.isLandscape()) {
            // The cover is chosen at bind time, so after an orientation change the other cover
            // appears only after a rebind.
            mModuleData?.cardCoverLand
        } else {
            mModuleData?.cardCoverPort
        }

        // The request loads into the ImageView and sizes the image to that view. The placeholder
        // drawable shows until the load finishes; enqueue returns at once.
        val imageLoader = mCardBgIv.context.imageLoader
        val imageRequest = ImageRequest.Builder(mCardBgIv.context)
            .data(imgUrl)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(mCardBgIv))
            .target(mCardBgIv)
            .crossfade(true)
            .placeholder(R.drawable.shape_bg_vip_module_default)
            .build()
        imageLoader.enqueue(imageRequest)
        // Each bind shows the current player state. The listener changes the icon on later state changes.
        mPlayStatus = PlaybackStateCompat.STATE_NONE
        if (PlayerService.getInstance().isPlaying() && checkTrackIsPanoramicTrackOrNot()) {
            mPlayStatusTv.iconfont(R.string.icon_playbar_pause)
        } else {
            mPlayStatusTv.iconfont(R.string.icon_play)
        }

        mPlayStatusBtn.setOnClickListener {
            TraceManager2.EventBuilder().click(63012, null, null).apply {
                this.putProperty("albumId", "$albumIds")
                this.putProperty("trackId", "$trackIds")
                this.putProperty("currPage", "panoramicSoundPage")
            }.send()

            // The click trace is sent before this check, so even an empty list records a click. An
            // empty list only shows a toast.
            if (mModuleData?.trackList?.isNullOrEmpty() == false) {
                // If a track from this module is already current, the button toggles play and
                // pause. Otherwise it starts a new tracks-list playlist built from the module's
                // tracks, which are passed in the bundle under "cached_playlist".
                if (checkTrackIsPanoramicTrackOrNot()) {
                    if (PlayerService.getInstance().isPlaying()) {
                        PlayerService.getInstance().pause()
                    } else {
                        PlayerService.getInstance().play()
                    }
                } else {
                    // nextLong excludes its upper bound, so the id part is a value from 1 to 9999.
                    val personalizedId = Random.nextLong(1L, 10000L)
                    PlayerService.getInstance().play(
                        MediaIdBuilder.createTracksListId(personalizedId), bundleOf(
                            "cached_playlist" to
                                    RemotePlaylistHolder.create(mModuleData?.trackList ?: ArrayList<SmartApiTrack>())
                        )
                    )
                }
            } else {
                ToastUtil.showToast("全景声声音列表空")
            }
        }
    }
    // endregion

    // region view holder life circle
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        XMLog.i(TAG, "onViewAttachedToWindow: registerPlayerStatusListener")
        // The holder receives callbacks only while attached. Each attach is paired with a detach
        // that removes this same listener object.
        PlayerService.getInstance().registerPlayerStatusListener(mPlayStatusListener)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        XMLog.i(TAG, "onViewDetachedFromWindow: unregisterPlayerStatusListener")
        PlayerService.getInstance().unregisterPlayerStatusListener(mPlayStatusListener)
    }

    // endregion

    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        // Only module type 24 is bound. Any other type is logged, and the views keep whatever the
        // previous bind set.
        if (homeTabDetail.moduleType != null && homeTabDetail.moduleType == 24) {
            setupContent(homeTabDetail)
        } else {
            XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
        }
    }
}
