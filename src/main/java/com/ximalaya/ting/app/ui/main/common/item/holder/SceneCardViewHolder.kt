/*
 * Binds the scene-radio home module (moduleType 11) and keeps its highlighted item in step with
 * playback. Whether the first body item's bizType is TRACK, compared in upper case, decides the
 * background, the layout manager and decorations, and whether player callbacks do anything; screen
 * orientation picks between landscape and portrait variants. setupScene builds a fresh adapter on
 * each bind, seeds the highlight from current CarSDK metadata and sends an exposure event. The
 * player listener is registered on attach and removed on detach, and its callbacks read moduleData
 * and the RecyclerView's current adapter at the moment they fire.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.SceneBindingAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModule
import com.ximalaya.ting.app.widget.decoration.GridPortDividerItemDecoration
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService

import app.trace.TraceManager2

private const val TAG = "SceneCardViewHolder"

class SceneCardViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {

    private val TAG = "SceneCardViewHolder"

    private val mSceneTitle by lazy { itemView.findViewById<TextView>(R.id.tv_module_title) }
    private val mFindMore by lazy { itemView.findViewById<TextView>(R.id.tv_module_more) }
    private val mRecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.rv_module_content) }
    private val mEmptyView by lazy { itemView.findViewById<LinearLayout>(R.id.ll_empty_view) }
    /**
     * Replaced on every bind; the player callbacks read it when they fire, so they follow
     * whichever module was bound last.
     */
    var moduleData: SceneCardModule? = null
    private var mAdapter: SceneBindingAdapter? = null

    /**
     * Last playback state seen by onPlayStatusChanged; it starts at 0, the value of
     * PlaybackStateCompat.STATE_NONE, so any first state other than STATE_NONE passes the
     * duplicate check.
     */
    private var mPlayStatus = 0

    /**
     * Both callbacks return early unless the bound module is of TRACK type, so album-type scene
     * cards never react to playback.
     */
    private val mPlayStatusListener = object : IPlayerStatusListener {
        override fun onMediaInfoChanged(mediaMetadata: MediaMetadataCompat?) {
            super.onMediaInfoChanged(mediaMetadata)
            if (moduleData?.scene?.data?.body?.getOrNull(0)?.bizType?.uppercase() != "TRACK") return
            var routine: String? = null
            if (mediaMetadata != null){
                // Only an album playlist type yields a media id; for other playlist types or null
                // metadata, routine stays null and that null is passed to updatePlayItem.
                val type = mediaMetadata.getString("android.ximalaya.metadata.PLAYLIST_TYPE") ?: ""
                if ("vnd.android.cursor.item/album" == type) {
                    routine = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                }
            }
            // Uses the adapter currently set on the RecyclerView, not mAdapter, and stops if it is
            // not a SceneBindingAdapter.
            val adapter = mRecyclerView.adapter as? SceneBindingAdapter ?: return
            adapter.updatePlayItem(routine, true)
        }

        override fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {
            super.onPlayStatusChanged(playbackStateCompat)
            if (moduleData?.scene?.data?.body?.getOrNull(0)?.bizType?.uppercase() != "TRACK") return
            // Repeated states are dropped, but the stored state changes for every new value:
            // PLAYING, then BUFFERING, then PLAYING refreshes twice, because BUFFERING is recorded
            // even though it triggers no refresh.
            if (mPlayStatus == playbackStateCompat.state) {
                return
            }
            mPlayStatus = playbackStateCompat.state
            when(mPlayStatus){
                PlaybackStateCompat.STATE_STOPPED,
                PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.STATE_PLAYING -> {
                    val adapter = mRecyclerView.adapter as? SceneBindingAdapter
                    // For stop, pause and play alike, the highlighted id comes from PlayerService
                    // rather than from the state object.
                    adapter?.updatePlayItem(PlayerService.getInstance().getCurrentMediaId(), true)
                }
            }
        }
    }

    private fun setupScene(detail: HomeTabDetail) {

        // A null title falls back to the fixed default heading, which the "more" click also passes
        // on.
        mSceneTitle.text = detail.title ?: "场景电台"
        moduleData = detail.getModuleData() as? SceneCardModule

        // Landscape TRACK uses the horizontal card background and other landscape modules the
        // generic content background; portrait TRACK uses the vertical card background, while
        // other portrait modules keep their background and only lose top padding.
        if (ScreenUtil.isLandscape()) {
            if (moduleData?.scene?.data?.body?.getOrNull(0)?.bizType?.uppercase() == "TRACK") {
                itemView.setBackgroundResource(R.drawable.shape_scene_card_bg_h)
            } else {
                itemView.setBackgroundResource(R.drawable.shape_item_type_content_bg)
            }
        } else {
            if (moduleData?.scene?.data?.body?.getOrNull(0)?.bizType?.uppercase() == "TRACK") {
                itemView.setBackgroundResource(R.drawable.shape_scene_card_bg_v)
            } else {
                itemView.setPadding(itemView.paddingLeft, 0, itemView.paddingRight, itemView.paddingBottom)
            }
        }

        // Sent on every bind, so each rebind reports another exposure; a null scene id is written
        // as the text "null" by the string template.
        TraceManager2.EventBuilder().apply {
            metaId = 60706
            serviceId = "slipPage"
            putProperty("listeningListId", "${moduleData?.scene?.id}")
            putProperty("currPage", "commendPage")
            putProperty("exploreType", "commendPage")
        }.send()
        /**
         * 查看更多场景
         */
        mFindMore.setOnClickListener {
            // The scene page is opened before checkNetToast runs, and its result is not consulted
            // in this listener.
            navigate("/activity/SceneActivity") {
                withString("scene_title", detail.title ?: "场景电台")
                // A null module id or namespace is passed through as null rather than left out.
                withString("scene_id", moduleData?.id?.toString())
                withString("scene_namespace", moduleData?.nameSpace)
            }

            NetUtil.checkNetToast()

            TraceManager2.EventBuilder().apply {
                click(60707, null, null)
                putProperty("listeningListId", "${moduleData?.scene?.id}")
                putProperty("currPage", "commendPage")
            }.send()
        }

        // A new adapter is created on each bind and replaces both mAdapter and the RecyclerView's
        // adapter, so later player callbacks act on this one.
        val adapter = SceneBindingAdapter()
        adapter.submitList(moduleData?.scene?.data?.body)
        // Seeds the highlight from the media id already in the CarSDK metadata; a missing or empty
        // id skips the call.
        CarSDK.getInstance().metadata.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let {
            if (it.isNotEmpty()) {
                adapter.updatePlayItem(it)
            }
        }
        mAdapter = adapter
        mRecyclerView.adapter = adapter

        // The layout manager is chosen only when body is non-null; with a null body the previous
        // layout manager, if any, stays and the empty view is shown.
        moduleData?.scene?.data?.body?.let {
            if (moduleData?.scene?.data?.body?.getOrNull(0)?.bizType?.uppercase() == "TRACK") {
                mRecyclerView.layoutManager = setupTrackType()
            } else {
                mRecyclerView.layoutManager = setupAlbumType()
            }
        }
        // 判空
        mEmptyView.visibility = if (moduleData?.scene?.data?.body.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Lays a TRACK module out as one non-scrolling column in landscape, separated by transparent
     * dividers, or as a two-column non-scrolling grid in portrait, each with its own decoration.
     */
    private fun setupTrackType(): RecyclerView.LayoutManager{
        val layoutManager: RecyclerView.LayoutManager

        if (ScreenUtil.isLandscape()) {
            // 横屏适配 ，1列展开
            // 清空decoration
            if (mRecyclerView.itemDecorationCount > 0) {
                for (i in 0 until mRecyclerView.itemDecorationCount) {
                    mRecyclerView.removeItemDecorationAt(i)
                }
            }

            val decoration = MaterialDividerItemDecoration(mRecyclerView.context, RecyclerView.VERTICAL)
            // getDimension returns pixels as a float and toInt truncates, e.g. 28.7 px becomes 28.
            decoration.dividerThickness = mRecyclerView.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_28).toInt()
            // A transparent divider draws nothing visible, so it acts purely as vertical spacing
            // between rows.
            decoration.dividerColor = ContextCompat.getColor(mRecyclerView.context, R.color.transparent)
            mRecyclerView.addItemDecoration(decoration)

            layoutManager = object : LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        } else {
            // 手机竖屏适配 ，2列展开
            // 清空decoration
            if (mRecyclerView.itemDecorationCount > 0) {
                for (i in 0 until mRecyclerView.itemDecorationCount) {
                    mRecyclerView.removeItemDecorationAt(i)
                }
            }
            // The px_32 and px_40 dimensions are passed as whole pixels; how they are applied is
            // decided inside GridPortDividerItemDecoration.
            mRecyclerView.addItemDecoration(GridPortDividerItemDecoration(mRecyclerView.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_32).toInt(),
                mRecyclerView.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_40).toInt()))
            layoutManager = object : GridLayoutManager(
                itemView.context, 2,
                RecyclerView.VERTICAL, false
            ) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
        return layoutManager

    }

    /**
     * Lays non-TRACK modules out as a non-scrolling grid with the ListAdaptHelper span count and
     * the shared view-holder spacing decoration.
     */
    private fun setupAlbumType(): RecyclerView.LayoutManager{
        // 清空decoration
        if (mRecyclerView.itemDecorationCount > 0) {
            for (i in 0 until mRecyclerView.itemDecorationCount) {
                mRecyclerView.removeItemDecorationAt(i)
            }
        }
        mRecyclerView.addItemDecoration(createViewHolderRecyclerDecoration(mRecyclerView.context))
        return object : GridLayoutManager(
            itemView.context, ListAdaptHelper.SPAN_COUNT_H2_V4,
            RecyclerView.VERTICAL, false
        ) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }


    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        // Only moduleType 11 is bound; other types are logged and the views keep the previous
        // bind's content.
        if (homeTabDetail.moduleType == 11) {
            setupScene(homeTabDetail)
        } else {
            XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
        }
    }


    /**
     * Registration follows attachment and unregistration follows detachment, so playback updates
     * reach the holder only while its view is attached; the two overrides must stay paired or the
     * service keeps a listener that still points at this holder's views.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        XMLog.i(TAG, "onViewAttachedToWindow: registerPlayerStatusListener")
        PlayerService.getInstance().registerPlayerStatusListener(mPlayStatusListener)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        XMLog.i(TAG, "onViewDetachedFromWindow: unregisterPlayerStatusListener")
        PlayerService.getInstance().unregisterPlayerStatusListener(mPlayStatusListener)
    }
}
