/*
 * Binds each SpatialDetail row: title and tip text, either a select button or a selected-state
 * layout, and an optional right-side icon. A row shows as selected when its type equals the
 * "quality" int in the extras of the current CarSDK playback state. That state is read only while
 * a row binds, so rows show a change only after the adapter rebinds them.
 */
package com.ximalaya.ting.app.ui.main.playbar

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.bean.SpatialDetail
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.sdk.CarSDK

class SpatialEffectListAdapter : BaseAdapterV2<SpatialDetail>(R.layout.item_popup_spatial_effect_list) {

    override fun convert(holder: QuickViewHolder, position: Int, item: SpatialDetail) {
        val selectButton: TextView = holder.getView(R.id.tv_select_btn)
        val selectedButtonLayout: LinearLayout = holder.getView(R.id.ll_selected_btn)
        val rightIcon : ImageView = holder.getView(R.id.iv_right)
        holder.getView<TextView>(R.id.tv_title).text = item.name
        holder.getView<TextView>(R.id.tv_title).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.text_primary
            )
        )

        holder.getView<TextView>(R.id.tv_description).text = item.tip
        holder.getView<TextView>(R.id.tv_description).setTextColor(
            ContextCompat.getColor(
                context,
                com.ximalaya.ting.base.R.color.text_hint
            )
        )

        // With no playback state or no extras, the chain gives -1. If extras exist but lack
        // "quality", Bundle.getInt returns 0, so an item whose type is 0 shows as selected.
        val playbackState = CarSDK.getInstance().playbackState.value
        val bundle = playbackState?.extras
        val quality = bundle?.getInt("quality") ?: -1

        // A null buttonText leaves whatever text the layout or an earlier bind of this recycled
        // holder set.
        item.buttonText?.let {
            selectButton.text = item.buttonText
        }
        // Both branches set the visibility of both views so a recycled holder never keeps the
        // previous row's state.
        if (quality == item.type) {
            selectButton.visibility = View.GONE
            selectedButtonLayout.visibility = View.VISIBLE
            selectedButtonLayout.background = ContextCompat.getDrawable(context, R.drawable.shape_sound_effect_selected_btn)
            holder.getView<TextView>(R.id.tv_subscribe_title)?.setTextColor(ContextCompat.getColor(context, R.color.sound_effect_cancel_text))
        } else {
            selectButton.visibility = View.VISIBLE
            selectedButtonLayout.visibility = View.GONE
        }
        selectButton.gravity = Gravity.CENTER

        // Coil loads the icon asynchronously, sized to the view, with a crossfade. When iconUrl is
        // null the icon is hidden so a recycled row shows no stale image.
        if (item.iconUrl != null) {
            val iconUrl = item.iconUrl
            val imageLoader = rightIcon.context.imageLoader
            val request = ImageRequest.Builder(rightIcon.context)
                .data(iconUrl)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(rightIcon))
                .target(rightIcon)
                .crossfade(true)
                .build()
            imageLoader.enqueue(request)
            rightIcon.visibility = View.VISIBLE
        } else {
            rightIcon.visibility = View.GONE
        }
    }
}
