/*
 * Binds SmartApiAlbum items into album cards with a spatial-audio badge, a paid icon, a title and
 * a cover. The layout is picked once, from the orientation when the adapter is constructed. Each
 * cover is loaded as a bitmap, and its main colour becomes the card's rounded background.
 * mCardBgMap caches those backgrounds by cover url, so a card that shows the same cover again
 * reuses the drawable without another colour extraction. The url last bound is kept as a tag on
 * itemView, and the asynchronous callbacks compare against it so a recycled holder never receives
 * another album's cover or colour.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import coil.ImageLoader
import coil.load
import coil.request.ImageRequest
import coil.target.Target

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.utils.ImageColorUtil
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

class PanoramicBindingAdapter : BaseAdapterV2<SmartApiAlbum>(if (ScreenUtil.isLandscape()) R.layout.item_common_panoramic_h else R.layout.item_common_panoramic_v) {
    // Card backgrounds already computed, keyed by cover url
    val mCardBgMap = ArrayMap<String?, GradientDrawable>()

    override fun convert(holder: QuickViewHolder, position: Int, item: SmartApiAlbum) {
        if (ScreenUtil.isLandscape()) {
            setPortView(holder, item)
        } else {
            setPortView(holder, item)
        }
    }

    private fun setLandView(
        holder: QuickViewHolder,
        item: SmartApiAlbum,
    ) {
        holder.getView<ShapeableImageView>(R.id.iv_album_cover)?.let {
            it.load(item.subscriptConfigs?.get(0)?.url)
        }
        val albumCover = when (GlobalVariable.albumCoverQuality) {
            0 -> item.cover?.large?.url
            1 -> item.cover?.middle?.url
            2 -> item.cover?.small?.url
            else -> item.cover?.large?.url
        }
        holder.getView<ImageView>(R.id.iv_album_cover)
            .load(albumCover)
        holder.getView<TextView>(R.id.tv_album_title).text = item.title
    }

    private fun setPortView(holder: QuickViewHolder, item: SmartApiAlbum) {
        // The badge shows only when spatialDeclared is true and spatialTypes is non-empty, and
        // only the first type is read. A value of 2 shows the vivid image and 5 shows the dolby
        // image. Any other value leaves the view's image resource as it was.
        if (item.spatialDeclared == true && item.extraInfoObject?.spatialTypes?.isNotEmpty() == true) {
            holder.getView<View>(R.id.view_panoramic_type_bg)?.visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_panoramic_type)?.visibility = View.VISIBLE
            when (item.extraInfoObject?.spatialTypes?.get(0)) {
                2 -> {
                    holder.getView<ImageView>(R.id.iv_panoramic_type)?.setImageResource(R.drawable.img_spatial_vivid)
                }
                5 -> {
                    holder.getView<ImageView>(R.id.iv_panoramic_type)?.setImageResource(R.drawable.img_spatial_dolby)
                }
            }
        } else {
            holder.getView<View>(R.id.view_panoramic_type_bg)?.visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_panoramic_type)?.visibility = View.GONE
        }

        if (item.isPaid) {
            holder.getView<ImageView>(R.id.tv_permission_icon)?.visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.tv_permission_icon)?.visibility = View.GONE
        }

        // A quality of 0 selects the large url, 1 the middle url and 2 the small url. Any other
        // value, such as 3, falls back to the large url.
        val albumCover = when (GlobalVariable.albumCoverQuality) {
            0 -> item.cover?.large?.url
            1 -> item.cover?.middle?.url
            2 -> item.cover?.small?.url
            else -> item.cover?.large?.url
        }

        // The tag must be set before enqueueing, because both callbacks compare the current tag
        // against this url.
        holder.itemView.setTag(R.id.iv_album_cover, albumCover)
        // Hardware bitmaps are disabled because the result is cast to BitmapDrawable and its
        // pixels are read for colour extraction.
        ImageLoader(holder.itemView.context).enqueue(
            ImageRequest.Builder(holder.itemView.context)
                .allowHardware(false)
                .data(albumCover)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {
                        super.onStart(placeholder)
                    }

                    override fun onSuccess(result: Drawable) {
                        super.onSuccess(result)
                        // The holder has been rebound to a different cover since this request
                        // started, so the result is dropped.
                        if (holder.itemView.getTag(R.id.iv_album_cover) != albumCover) return
                        val bitmap = (result as BitmapDrawable).bitmap
                        holder.getView<ImageView>(R.id.iv_album_cover)
                            .load(bitmap)

                        (mCardBgMap[albumCover] ?: null)?.let {
                            // A cached background for this url is applied at once. Otherwise the
                            // main colour is extracted, with Color.BLACK as the default.
                            holder.itemView.background = it
                        } ?: ImageColorUtil.extractMainColor(bitmap, Color.BLACK, object : ImageColorUtil.MainColorCallback{
                            override fun onMainColorGot(color: Int) {
                                // Two identical stops give a flat fill. All eight radii are px_4,
                                // which rounds the four corners as x and y pairs.
                                val colorArray = arrayListOf(color, color)
                                val d =
                                    GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorArray.toIntArray());
                                val px4 = context.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_4);
                                d.cornerRadii = floatArrayOf(px4, px4, px4, px4, px4, px4, px4, px4)
                                // The tag is checked again because extraction can finish after the
                                // holder is rebound. The drawable is cached either way, so a later
                                // bind of the same url reuses it.
                                if (holder.itemView.getTag(R.id.iv_album_cover) == albumCover) holder.itemView.background = d
                                mCardBgMap.put(albumCover, d)
                            }
                        })
                    }

                    override fun onError(error: Drawable?) {
                        super.onError(error)
                    }
                }).build()
        )
        holder.getView<TextView>(R.id.tv_album_title).text = item.title
    }

    /**
     * Landscape shows at most 4 albums and portrait at most 8, so a list of 10 shows 8 in
     * portrait.
     */
    override fun getItemCount(items: List<SmartApiAlbum>): Int =
        if (ScreenUtil.isLandscape())
            items.size.coerceAtMost(4)
        else
            items.size.coerceAtMost(8)
}
