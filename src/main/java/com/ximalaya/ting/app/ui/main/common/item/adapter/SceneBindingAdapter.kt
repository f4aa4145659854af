/*
 * Binds the elements of a scene card to one of three row layouts: an album cover card, or a track
 * row whose layout depends on orientation. The view type is chosen from the first element's
 * bizType and the current orientation, and getItemCount caps how many elements are shown for each
 * orientation. Album rows open the album detail route when clicked. Track rows hand the track to
 * PlayerService on a background coroutine, toggling pause and play when it is already the current
 * media. updatePlayItem stores the playing track's index in mHighLightPosition, which track binds
 * read to colour the title; rows already on screen only recolour when it is asked to notify.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModuleSceneElement
import com.ximalaya.ting.app.ui.player.PlayStatusManager
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.toDisplayText
import com.ximalaya.ting.sdk.service.PlayerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.trace.TraceManager2 as XMTraceApi

class SceneBindingAdapter() :
    BaseMultiItemAdapter<SceneCardModuleSceneElement>() {

    /**
     * Scope for click work on the IO dispatcher; updatePlayItem also uses it, with an explicit
     * Main dispatcher, to post list refreshes.
     */
    private val mScope = CoroutineScope(Dispatchers.IO)

    /**
     * Index of the track whose title uses the highlight colour; -1 means none, since no adapter
     * position equals it.
     */
    private var mHighLightPosition = -1

    init {
        // Type 0 is the album card; the landscape or portrait layout is picked when the holder is
        // created, not when it is bound.
        addItemType(0, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<SceneCardModuleSceneElement, SceneAlbumViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): SceneAlbumViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        if (ScreenUtil.isLandscape()) R.layout.item_scene_album_h else R.layout.item_scene_album_v,
                        parent,
                        false
                    )
                // 修改布局params根据 lowScreenRatio
                val lowScreenRatio: Float = ScreenUtil.getLowScreenRatio(context)
                // Only landscape with a ratio other than 1 is rescaled; portrait layouts and a
                // ratio of exactly 1 keep their XML sizes.
                if (ScreenUtil.isLandscape() && lowScreenRatio != 1f) {
                    var layoutParams = view.layoutParams
                    // Width scales directly by the ratio and toInt truncates, e.g. a 200 px width
                    // with ratio 0.8 becomes 160 px.
                    layoutParams.width = (layoutParams.width * lowScreenRatio).toInt()
                    view.layoutParams = layoutParams

                    // 修改封面大小
                    val ivAlbumCover =
                        view.findViewById<MultipleShapeableImageView>(R.id.iv_album_cover)
                    layoutParams = ivAlbumCover.layoutParams
                    // The cover height shrinks by the same ratio as the row width, so the cover
                    // keeps pace with the narrower card.
                    layoutParams.height = (layoutParams.height * lowScreenRatio).toInt()
                    ivAlbumCover.layoutParams = layoutParams

                    // 修改标题字号
                    val tvAlbumName = view.findViewById<TextView>(R.id.tv_album_name)
                    // The title size uses the factor 2 - ratio, so it grows while the card
                    // shrinks: with ratio 0.8, a 30 px title becomes 36 px.
                    tvAlbumName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2 - lowScreenRatio) * tvAlbumName.textSize)
                }
                return SceneAlbumViewHolder(view)
            }

            override fun onBind(
                holder: SceneAlbumViewHolder,
                position: Int,
                item: SceneCardModuleSceneElement?
            ) {
                item ?: return
                // Cover size follows a global quality setting, and middle and small fall back to
                // the large URL when absent. Any other value sets no cover, so a recycled holder
                // keeps its previous image.
                when (GlobalVariable.albumCoverQuality) {
                    0 -> {
                        // 使用大图
                        holder.ivAlbumCover.setCover(item.album?.cover?.large?.url)
                    }

                    1 -> {
                        // 使用中图
                        holder.ivAlbumCover.setCover(item.album?.cover?.middle?.url ?: (item.album?.cover?.large?.url))
                    }

                    2 -> {
                        // 使用小图
                        holder.ivAlbumCover.setCover(item.album?.cover?.small?.url ?: (item.album?.cover?.large?.url))
                    }
                }

                // 角标
                val subscriptConfigs = item.album?.subscriptConfigs
                // Only the first subscript config's url is shown; the empty string in the else
                // branch clears a label left behind by a recycled holder.
                if (!subscriptConfigs.isNullOrEmpty()) {
                    holder.ivAlbumCover.setLabel(subscriptConfigs.get(0)?.url)
                } else {
                    holder.ivAlbumCover.setLabel("")
                }
                // 专辑播放量
                holder.ivAlbumCover.setPlayCount(item.album?.playCount?.toDisplayText())
                // 专辑标题
                holder.tvAlbumName.text = item.album?.title

                // 点击打开专辑详情
                holder.itemView.setOnClickListener {
                    // The click does nothing while refId is null, even though the route itself is
                    // given the album's mediaId rather than refId.
                    if (item.refId != null) {
                        navigate("/album/detail") {
                            withString("album_media_id", item.album?.mediaId)
                        }

                        // These calls run after navigate has been requested. The traced contentId
                        // is the album id passed through toString, so a missing album gives the
                        // text null.
                        NetUtil.checkNetToast()
                        val event = XMTraceApi.EventBuilder()
                        event.click(60705, null, null)
                        event.putProperty("contentId", item.album?.id.toString())
                        event.putProperty("currPage", "commendPage")
                        event.send()
                    }
                }
            }
        })
        // Type 1 is the landscape track row; it differs from type 2 only in the layout it
        // inflates.
        addItemType(1, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<SceneCardModuleSceneElement, SceneTrackViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): SceneTrackViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_scene_track_h,
                        parent,
                        false
                    )
                return SceneTrackViewHolder(view)
            }

            override fun onBind(
                holder: SceneTrackViewHolder,
                position: Int,
                item: SceneCardModuleSceneElement?
            ) {
                item ?: return
                // 封面
                val url = item.track?.image?.url
                // The cover loads through Coil's shared image loader, sized to the view, with the
                // placeholder shown until the request completes.
                val imageLoader = holder.ivTrackCover.context.imageLoader
                val request = ImageRequest.Builder(holder.ivTrackCover.context)
                    .data(url)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(holder.ivTrackCover))
                    .target(holder.ivTrackCover)
                    .crossfade(true)
                    .placeholder(R.drawable.image_cover_placeholder)
                    .build()
                imageLoader.enqueue(request)
                // 标题
                holder.tvTrackName.text = item.track?.title
                // The colour is set on every bind in both branches, so a recycled row never keeps
                // a highlight from another position.
                holder.tvTrackName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (mHighLightPosition == position) R.color.main_style else R.color.text_primary
                    )
                )
                // 专辑
                holder.tvAlbumName?.text = item.track?.albumTitle ?: item.album?.title
                // 时长分钟
                holder.tvTrackDuration?.text = item.track?.duration?.floorDiv(60)?.let { "${it}分钟" }

                // 点击播放或暂停单曲
                holder.itemView.setOnClickListener {
                    // Runs on Dispatchers.IO. If the track's media item matches the current media
                    // id, the tap toggles between pause and play; otherwise playback starts with
                    // that id. A null id returns from the whole coroutine, which skips the toast,
                    // the trace and the navigation.
                    mScope.launch {
                        item.track?.convertToMediaItem()?.let {
                            if (PlayerService.instance.getCurrentMediaId() == it.mediaId) {
                                if (PlayerService.instance.isPlaying()) {
                                    PlayerService.instance.pause()
                                } else {
                                    PlayerService.instance.play()
                                }
                            } else {
                                PlayerService.instance.play(it.mediaId ?: return@launch, null)
                            }
                        }
                        // Also reached when the track or its media item is null, so the toast and
                        // the trace still fire even though nothing was played.
                        NetUtil.checkNetToast()
                        val event = XMTraceApi.EventBuilder()
                        event.click(60705, null, null)
                        event.putProperty("contentId", item.track?.id.toString())
                        event.putProperty("currPage", "commendPage")
                        event.send()

                        // Opening the player page comes after the play call and only happens while
                        // PlayStatusManager.isAllowPlay is true.
                        if (PlayStatusManager.isAllowPlay) {
                            navigate("/player/main")
                        }
                    }
                }
            }
        })

        // Type 2 is the portrait track row; its bind logic repeats type 1 line for line, so a
        // change to one must be made in the other.
        addItemType(2, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<SceneCardModuleSceneElement, SceneTrackViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): SceneTrackViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_scene_track_v,
                        parent,
                        false
                    )
                return SceneTrackViewHolder(view)
            }

            override fun onBind(
                holder: SceneTrackViewHolder,
                position: Int,
                item: SceneCardModuleSceneElement?
            ) {
                item ?: return
                // 封面
                val url = item.track?.image?.url
                val imageLoader = holder.ivTrackCover.context.imageLoader
                val request = ImageRequest.Builder(holder.ivTrackCover.context)
                    .data(url)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(holder.ivTrackCover))
                    .target(holder.ivTrackCover)
                    .crossfade(true)
                    .placeholder(R.drawable.image_cover_placeholder)
                    .build()
                imageLoader.enqueue(request)
                // 标题
                holder.tvTrackName.text = item.track?.title
                holder.tvTrackName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (mHighLightPosition == position) R.color.main_style else R.color.text_primary
                    )
                )
                // 专辑
                holder.tvAlbumName?.text = item.track?.albumTitle ?: item.album?.title
                // 时长分钟
                holder.tvTrackDuration?.text = item.track?.duration?.floorDiv(60)?.let { "${it}分钟" }

                // 点击播放或暂停单曲
                holder.itemView.setOnClickListener {
                    mScope.launch {
                        item.track?.convertToMediaItem()?.let {
                            if (PlayerService.instance.getCurrentMediaId() == it.mediaId) {
                                if (PlayerService.instance.isPlaying()) {
                                    PlayerService.instance.pause()
                                } else {
                                    PlayerService.instance.play()
                                }
                            } else {
                                PlayerService.instance.play(it.mediaId ?: return@launch, null)
                            }
                        }
                        NetUtil.checkNetToast()
                        val event = XMTraceApi.EventBuilder()
                        event.click(60705, null, null)
                        event.putProperty("contentId", item.track?.id.toString())
                        event.putProperty("currPage", "commendPage")
                        event.send()

                        if (PlayStatusManager.isAllowPlay) {
                            navigate("/player/main")
                        }
                    }
                }
            }
        })

        // 单曲：横屏 1，竖屏 2；其余为专辑 0
        onItemViewType { position, list ->
            if (list[0].bizType?.uppercase() == "TRACK") {
                // Every position gets the same type, decided by list[0]. TRACK in any letter case
                // gives 1 in landscape or 2 in portrait; anything else, including a null bizType,
                // gives 0.
                if (ScreenUtil.isLandscape()) 1 else 2
            } else {
                0
            }
        }
    }

    /**
     * Caps the rows shown: tracks at 4 in landscape or 6 in portrait, albums at 4 in landscape or
     * ListAdaptHelper.SPAN_COUNT_H3_V4 in portrait. For example, 9 tracks in portrait show 6. The
     * isNotEmpty check keeps items[0] from throwing on an empty list.
     */
    override fun getItemCount(items: List<SceneCardModuleSceneElement>): Int {
        if (items.isNotEmpty() && items[0].bizType?.uppercase() == "TRACK") {
            return if (ScreenUtil.isLandscape()) items.size.coerceAtMost(4) else items.size.coerceAtMost(
                6
            ) // 单曲
        } else {
            return if (ScreenUtil.isLandscape()) items.size.coerceAtMost(4) else items.size.coerceAtMost(
                ListAdaptHelper.SPAN_COUNT_H3_V4
            )
        } // 专辑
    }

    /**
     * 更新正在播放的高亮位置
     */
    @Suppress("unused")
    fun updatePlayItem(mediaID: String?, notify: Boolean = false) {
        // The reset comes first, so a null or empty mediaID, or one that matches nothing, clears
        // any previous highlight.
        mHighLightPosition = -1
        // Only indices below getItemCount are compared, so a hidden element never becomes the
        // highlight; if several match, the last index wins.
        items.forEachIndexed { index, item ->
            if (!mediaID.isNullOrEmpty() && index < getItemCount(items)) { // 只处理显示的元素
                if (item.bizType?.uppercase() == "TRACK") {
                    // mediaID is parsed as a URI, and its track_id query parameter is compared
                    // with the track id as text. For example, a mediaID ending in ?track_id=42
                    // matches a track whose id is 42.
                    val uri = Uri.parse(mediaID)
                    val contentIds = item.track?.id

                    if (contentIds.toString() == uri.getQueryParameter("track_id")) {
                        mHighLightPosition = index
                    }
                }
            }
        }

        XMLog.i(
            "SceneBindingAdapter",
            "updatePlayItem: " + " mediaID: " + mediaID + ", position:" + mHighLightPosition + " , notify:" + notify
        )
        // Without notify only the field changes, and rows pick up the colour on their next bind.
        // The refresh is posted to the main thread because RecyclerView adapters must be notified
        // there.
        if (notify) {
            mScope.launch(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up the album cover and title views once per holder, so binds reuse them instead of
     * searching the view tree each time.
     */
    inner class SceneAlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAlbumCover: MultipleShapeableImageView = itemView.findViewById(R.id.iv_album_cover)
        val tvAlbumName: TextView = itemView.findViewById(R.id.tv_album_name)
    }

    inner class SceneTrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivTrackCover: ShapeableImageView = itemView.findViewById(R.id.iv_track_cover)
        val tvTrackName: TextView = itemView.findViewById(R.id.tv_track_name)
        /**
         * Typed as nullable, and binds reach these views only through safe calls, so a track
         * layout may leave them out.
         */
        val tvAlbumName: TextView? = itemView.findViewById<TextView>(R.id.tv_album_name)
        val tvTrackDuration: TextView? = itemView.findViewById<TextView>(R.id.tv_track_duration)
    }
}
