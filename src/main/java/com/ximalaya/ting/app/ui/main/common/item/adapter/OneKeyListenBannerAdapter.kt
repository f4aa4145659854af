/*
 * Binds each banner page to one SmartApiTrack: cover image, the shared segment title, track name
 * and a playing-wave drawable. It then loads the cover a second time as a software bitmap,
 * extracts a main color through ImageColorUtil and paints the page background with it. mTitle
 * should be set before pages bind, since every page reads it.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.RelativeLayout
import android.widget.TextView

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.google.android.material.imageview.ShapeableImageView
import com.therouter.getApplicationContext
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.utils.ImageColorUtil
import com.ximalaya.ting.app.widget.AlbumCoverImage
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class OneKeyListenBannerAdapter : BaseBannerAdapter<SmartApiTrack>() {
    /**
     * Holds the same title for every page; null leaves the title view empty.
     */
    var mTitle: String? = null

    /**
     * Orientation is read each time a page layout is requested.
     */
    override fun getLayoutId(viewType: Int): Int {
        return if (ScreenUtil.isLandscape()) {
            R.layout.item_onekeylisten_banner_h
        } else {
            R.layout.item_onekeylisten_banner_v
        }

    }

    override fun bindData(holder: BaseViewHolder<SmartApiTrack>?, data: SmartApiTrack?, position: Int, pageSize: Int) {
        holder?.findViewById<AlbumCoverImage>(R.id.iv_card_cover)?.apply {
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(data?.image?.url)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(this))
                    .target(this)
                    .crossfade(true)
                    .build()
            )
        }
        holder?.findViewById<TextView>(R.id.tv_banner_title)?.text = mTitle
        holder?.findViewById<TextView>(R.id.tv_banner_track_name)?.text = data?.title
        holder?.findViewById<ShapeableImageView>(R.id.iv_banner_playing_icon)?.apply {
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(R.drawable.ic_banner_wave_playing)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(this))
                    .target(this)
                    .crossfade(true)
                    .build()
            )
        }
        val applicationContext: Context = getApplicationContext()!!
        // A new loader on the application context is built for each bind, so this request does not
        // go through the view-scoped loads above.
        val loader = ImageLoader(applicationContext)
        val bannerLayout = holder?.findViewById<RelativeLayout>(R.id.rl_banner)
        // Tagging the page root with this track lets the color callback check that the page still
        // shows the same track.
        bannerLayout?.setTag(R.id.rl_banner, data)
        // We request an image without any transformations and extract
        // the main color of the resulting image.
        val request = ImageRequest.Builder(applicationContext)
                .data(data?.image?.url)
                .allowHardware(false) // Disable hardware bitmaps.
                .target { result ->
                    val bitmap = (result as BitmapDrawable).bitmap
                    // The cast assumes the loaded drawable is a BitmapDrawable; Color.BLACK is
                    // passed to the color extractor along with the bitmap.
                    ImageColorUtil.extractMainColor(bitmap, Color.BLACK, object : ImageColorUtil.MainColorCallback{
                        override fun onMainColorGot(color: Int) {
                            // This is an identity check: if the page was rebound to another track
                            // before the color arrived, the tag differs and the color is
                            // discarded.
                            if (bannerLayout?.getTag(R.id.rl_banner) === data) {
                                bannerLayout?.setBackgroundColor(color)
                            }
                        }
                    })
                }
                .build()
        loader.enqueue(request)
    }
}
