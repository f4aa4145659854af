/*
 * Fills each sound-effect row with its name and introduction, then marks it as selected or
 * selectable by comparing its id with the "sound_effect_id" extra of the current CarSDK playback
 * state. It also shows a "new" marker when the id is listed in CarSDK.mSoundEffectNewAdd. The icon
 * and recommend images are loaded with coil only when their URLs are present. Every view's text,
 * colour and visibility is set on each bind, because recycled holders keep whatever state an
 * earlier item left.
 */
package com.ximalaya.ting.app.ui.main.playbar

import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.load
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffect
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.sdk.CarSDK

class EffectListAdapter : BaseAdapterV2<SoundEffect>(R.layout.item_popup_effect_list) {

  override fun convert(holder: QuickViewHolder, position: Int, item: SoundEffect) {
    // Colours are set again on every bind so a holder reused from another row always starts from
    // the same title and hint colours.
    holder.getView<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.text_primary))
    holder.getView<TextView>(R.id.tv_title).text = item.name
    holder.getView<TextView>(R.id.tv_description).text = item.introduce
    holder.getView<TextView>(R.id.tv_description).setTextColor(ContextCompat.getColor(context, com.ximalaya.ting.base.R.color.text_hint))
    val mCurrentPlayState = CarSDK.instance.playbackState.value as PlaybackStateCompat?
    val selectedId = mCurrentPlayState?.extras?.getInt("sound_effect_id")
    // A null id or a different id shows the plain select button; only an exact match swaps in the
    // selected layout and its highlighted background.
    if (selectedId == null || selectedId != item.id) {
      holder.getView<TextView>(R.id.tv_select_btn).visibility = View.VISIBLE
      holder.getView<LinearLayout>(R.id.ll_selected_btn).visibility = View.GONE
    } else {
      holder.getView<TextView>(R.id.tv_select_btn).visibility = View.GONE
      holder.getView<LinearLayout>(R.id.ll_selected_btn).visibility = View.VISIBLE
      holder.getView<View>(R.id.ll_selected_btn).setBackgroundDrawable(
        ContextCompat.getDrawable(context, R.drawable.shape_sound_effect_selected_btn))
      holder.getView<TextView>(R.id.tv_subscribe_title)?.setTextColor(ContextCompat.getColor(context, R.color.sound_effect_cancel_text))
    }

    // The ids in mSoundEffectNewAdd are compared as strings, hence toString; a null collection
    // makes the comparison false and hides the marker.
    holder.getView<View>(R.id.tv_new_effect).visibility = if (CarSDK.instance.mSoundEffectNewAdd?.contains(item.id.toString()) == true) View.VISIBLE else View.GONE
    holder.getView<TextView>(R.id.tv_select_btn).gravity = Gravity.CENTER

    if (item.iconUrl != null) {
      holder.getView<ImageView>(R.id.iv_right).load(item.iconUrl) {
        // Hardware bitmaps are allowed only when GlobalVariable.lowPerformance is true.
        allowHardware(GlobalVariable.lowPerformance)
        // The decode size follows the ImageView's measured size rather than the image's full size.
        size(ViewSizeResolver(holder.getView<ImageView>(R.id.iv_right)))
      }
      holder.getView<ImageView>(R.id.iv_right).visibility = View.VISIBLE

    } else {
      holder.getView<ImageView>(R.id.iv_right).visibility = View.GONE
    }

    if (item.recommendIconUrl != null) {
      holder.getView<ImageView>(R.id.iv_recommend).visibility = View.VISIBLE
      holder.getView<ImageView>(R.id.iv_recommend).load(item.recommendIconUrl) {
        allowHardware(GlobalVariable.lowPerformance)
        size(ViewSizeResolver(holder.getView<ImageView>(R.id.iv_recommend)))
      }
    } else {
      holder.getView<ImageView>(R.id.iv_recommend).visibility = View.GONE
    }
  }
}
