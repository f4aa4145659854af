/*
 * Adapts scene elements into album rows or track rows for the scene grid. Both row types load a
 * cover and an optional corner label with Coil, and fill in text fields. Album taps report the
 * album id through the listener and open album detail. Track taps run on an IO coroutine: they
 * toggle or start playback, report the track id, and may open the player. The listener is set by
 * the activity through setListener and receives the click events.
 */
package com.ximalaya.ting.app.ui.scene

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModuleSceneElement
import com.ximalaya.ting.app.ui.player.PlayStatusManager
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.toDisplayText
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.PlayerService
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SceneDetailBindingAdapter : BaseMultiItemAdapter<SceneCardModuleSceneElement>() {
    /**
     * Scope on the IO dispatcher. It is used only for track clicks, and nothing in this class
     * cancels it.
     */
    private val mScope = CoroutineScope(Dispatchers.IO)

    /**
     * Null until setListener is called, and each callback is skipped while it is null.
     */
    private var mListener: SceneListener? = null

    /**
     * Registers view type 0 for albums and type 1 for tracks. onItemViewType below maps each
     * element to one of them.
     */
    init {
        // 专辑信息
        addItemType(0, object : OnMultiItemAdapterListener<SceneCardModuleSceneElement, SceneAlbumViewHolder> {
            override fun onBind(holder: SceneAlbumViewHolder, position: Int, item: SceneCardModuleSceneElement?) {
                // 按封面质量选择图片，缺失时回退到大图
                when (GlobalVariable.albumCoverQuality) {
                    0 -> holder.ivAlbumCover?.let { imageView ->
                        val imageLoader = imageView.context.imageLoader
                        val builder = ImageRequest.Builder(imageView.context)
                            .data(item?.album?.cover?.large?.url)
                            .allowHardware(GlobalVariable.lowPerformance)
                            .size(ViewSizeResolver(imageView))
                            .target(imageView)
                            .crossfade(true)
                        builder.placeholder(R.drawable.image_cover_placeholder)
                        builder.error(R.drawable.image_cover_placeholder)
                        imageLoader.enqueue(builder.build())
                    }

                    1 -> holder.ivAlbumCover?.let { imageView ->
                        val imageLoader = imageView.context.imageLoader
                        val builder = ImageRequest.Builder(imageView.context)
                            .data(item?.album?.cover?.middle?.url ?: item?.album?.cover?.large?.url)
                            .allowHardware(GlobalVariable.lowPerformance)
                            .size(ViewSizeResolver(imageView))
                            .target(imageView)
                            .crossfade(true)
                        builder.placeholder(R.drawable.image_cover_placeholder)
                        builder.error(R.drawable.image_cover_placeholder)
                        imageLoader.enqueue(builder.build())
                    }

                    2 -> holder.ivAlbumCover?.let { imageView ->
                        val imageLoader = imageView.context.imageLoader
                        val builder = ImageRequest.Builder(imageView.context)
                            .data(item?.album?.cover?.small?.url ?: item?.album?.cover?.large?.url)
                            .allowHardware(GlobalVariable.lowPerformance)
                            .size(ViewSizeResolver(imageView))
                            .target(imageView)
                            .crossfade(true)
                        builder.placeholder(R.drawable.image_cover_placeholder)
                        builder.error(R.drawable.image_cover_placeholder)
                        imageLoader.enqueue(builder.build())
                    }
                }

                // Only the first subscript config's url is used as the label image.
                if (item?.album?.subscriptConfigs?.isNotEmpty() == true) {
                    holder.ivAlbumLabel?.let { imageView ->
                        val imageLoader = imageView.context.imageLoader
                        imageLoader.enqueue(
                            ImageRequest.Builder(imageView.context)
                                .data(item.album?.subscriptConfigs?.get(0)?.url)
                                .allowHardware(GlobalVariable.lowPerformance)
                                .size(ViewSizeResolver(imageView))
                                .target(imageView)
                                .crossfade(true)
                                .build()
                        )
                    }
                } else {
                    holder.ivAlbumLabel?.let { imageView ->
                        val imageLoader = imageView.context.imageLoader
                        imageLoader.enqueue(
                            ImageRequest.Builder(imageView.context)
                                .data("")
                                .allowHardware(GlobalVariable.lowPerformance)
                                .size(ViewSizeResolver(imageView))
                                .target(imageView)
                                .crossfade(true)
                                .build()
                        )
                    }
                }

                // Sets the text to null when the item has no album.
                holder.tvAlbumPlayCount.text = item?.album?.let { album ->
                    album.playCount.toDisplayText()
                }

                holder.tvAlbumName.text = item?.album?.title

                // The album id is reported first. Navigation follows only when refId is non-null,
                // and it passes the album's full mediaId rather than the extracted id.
                holder.itemView.setOnClickListener {
                    // The mediaId is parsed as a Uri and its albumId is reported. A null mediaId
                    // skips the callback.
                    item?.album?.mediaId?.let { Uri.parse(it).albumId.toString() }?.let {
                        mListener?.onClick(it)
                    }

                    if (item?.refId != null) {
                        holder.navigate("/album/detail") {
                            withString("album_media_id", item.album?.mediaId)
                        }
                    }
                }
            }

            // Inflates the shared album item layout, and SceneAlbumViewHolder looks its views up
            // by id.
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SceneAlbumViewHolder {
                return SceneAlbumViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_album_common, parent, false))
            }
        })

        // 单集信息
        addItemType(1, object : OnMultiItemAdapterListener<SceneCardModuleSceneElement, SceneTrackViewHolder> {
            // Every track bind starts a cover request, even when the image url is null.
            override fun onBind(holder: SceneTrackViewHolder, position: Int, item: SceneCardModuleSceneElement?) {
                val imageLoader = holder.ivTrackCover.context.imageLoader
                imageLoader.enqueue(
                    ImageRequest.Builder(holder.ivTrackCover.context)
                        .data(item?.track?.image?.url)
                        .allowHardware(GlobalVariable.lowPerformance)
                        .size(ViewSizeResolver(holder.ivTrackCover))
                        .target(holder.ivTrackCover)
                        .crossfade(true)
                        .build()
                )
                // As with albums, only the first subscript config's url becomes the label image.
                if (item?.track?.subscriptConfigs?.isNotEmpty() == true) {
                    holder.ivTrackLabel?.let { imageView ->
                        val labelLoader = imageView.context.imageLoader
                        labelLoader.enqueue(
                            ImageRequest.Builder(imageView.context)
                                .data(item.track?.subscriptConfigs?.get(0)?.url)
                                .allowHardware(GlobalVariable.lowPerformance)
                                .size(ViewSizeResolver(imageView))
                                .target(imageView)
                                .crossfade(true)
                                .build()
                        )
                    }
                } else {
                    holder.ivTrackLabel?.let { imageView ->
                        val labelLoader = imageView.context.imageLoader
                        labelLoader.enqueue(
                            ImageRequest.Builder(imageView.context)
                                .data("")
                                .allowHardware(GlobalVariable.lowPerformance)
                                .size(ViewSizeResolver(imageView))
                                .target(imageView)
                                .crossfade(true)
                                .build()
                        )
                    }
                }
                holder.tvTrackName.text = item?.track?.title
                holder.tvTrackAlbum?.text = item?.track?.albumTitle
                // Whole minutes, rounded down: a duration of 125 becomes "2分钟", and 59 becomes
                // "0分钟". A null duration clears the text.
                holder.tvTrackDuration?.text = item?.track?.duration?.floorDiv(60)?.let { it.toString() + "分钟" }

                holder.itemView.setOnClickListener {
                    // A track that cannot be converted to a media item ends the click with no
                    // playback and no event.
                    mScope.launch {
                        item?.track?.convertToMediaItem(null)?.let { track ->
                            // 点击正在播放的单集时切换播放/暂停，否则开始播放该单集
                            if (PlayerService.instance.getCurrentMediaId() == track.mediaId) {
                                if (PlayerService.instance.isPlaying()) {
                                    PlayerService.instance.pause()
                                } else {
                                    PlayerService.instance.play()
                                }
                            } else {
                                // If mediaId is null the coroutine returns here, before the click
                                // is reported or the player is opened.
                                CarSDK.instance.getMediaController()?.transportControls?.playFromMediaId(
                                    track.mediaId ?: return@launch, null
                                )
                            }
                            // The click event carries the trackId taken from the media id Uri, not
                            // the full media id.
                            Uri.parse(track.mediaId).trackId.toString().let {
                                mListener?.onClick(it)
                            }

                            // Opens the player page only when PlayStatusManager allows playing.
                            if (PlayStatusManager.isAllowPlay) {
                                navigate("/player/main")
                            }
                        }
                    }
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SceneTrackViewHolder {
                return SceneTrackViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_track_common, parent, false))
            }
        })

        // The type comes from the first element of the list, so every row gets the same type.
        // "TRACK", in any letter case, gives 1; anything else, including null, gives 0.
        onItemViewType { _, list ->
            when (list[0].bizType?.uppercase()) {
                "TRACK" -> 1
                else -> 0
            }
        }
    }

    // 专辑
    inner class SceneAlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Declared non-null, but the bind code reaches them with ?. calls.
         */
        val ivAlbumCover: ShapeableImageView = itemView.findViewById(R.id.iv_album_cover)
        val ivAlbumLabel: ShapeableImageView = itemView.findViewById(R.id.iv_album_label)
        val tvAlbumName: TextView = itemView.findViewById(R.id.tv_album_name)
        val tvAlbumPlayCount: TextView = itemView.findViewById(R.id.tv_album_play_count)
    }

    // 单集
    inner class SceneTrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivTrackCover: ShapeableImageView = itemView.findViewById(R.id.iv_track_cover)
        val ivTrackLabel: ShapeableImageView = itemView.findViewById(R.id.iv_track_label)
        val tvTrackName: TextView = itemView.findViewById(R.id.tv_track_name)
        /**
         * Reads the tv_album_name id from the track layout and shows the track's album title
         * there.
         */
        val tvTrackAlbum: TextView? = itemView.findViewById(R.id.tv_album_name)
        val tvTrackDuration: TextView? = itemView.findViewById(R.id.tv_track_duration)
    }

    /**
     * Replaces any earlier listener, so only the last one set receives the callbacks.
     */
    fun setListener(listener: SceneListener) {
        this.mListener = listener
    }
}
