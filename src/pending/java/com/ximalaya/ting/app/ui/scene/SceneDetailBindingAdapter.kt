package com.ximalaya.ting.app.ui.scene

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ItemCommonRecAlbumDelBinding
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModuleSceneElement

/**
 * 列表项类型
 */
private const val ITEM_TYPE_ALBUM = 0

private const val ITEM_TYPE_TRACK = 1

class SceneDetailBindingAdapter : ListDataBindingAdapter<SceneCardModuleSceneElement>(R.layout.item_common_rec_album_del) {

  override fun isEnabled(item: SceneCardModuleSceneElement) = true

  override fun getItemType(item: SceneCardModuleSceneElement): Int {
    // Only the exact, case-sensitive value "TRACK" selects the track type. Any other value,
    // including an unexpected one, falls back to album.
    return if (item.navType.equals("TRACK")) {
      return ITEM_TYPE_TRACK
    } else {
      ITEM_TYPE_ALBUM
    }
  }

  override fun detailLayoutRes(holder: BaseDataBindingHolder<ItemCommonRecAlbumDelBinding>, item: SceneCardModuleSceneElement, position: Int): Int {
    // Uses the same type rule as getItemType, so track rows get the track layout and all other
    // rows get the album layout.
    val layoutId = when (getItemType(item)) {
      ITEM_TYPE_TRACK -> R.layout.item_common_rec_track_del
      else -> R.layout.item_common_rec_album_del
    }
    return layoutId
  }

  override fun bindRecTrackAlbum(holder: BaseDataBindingHolder<ItemCommonRecAlbumDelBinding>, item: SceneCardModuleSceneElement, position: Int) {
    // Both cover views report clicks, so either tap counts as a click on the item.
    holder.addOnClickListener(R.id.tv_cover, R.id.rl_cover)
  }


  override fun onItemViewHolderCreated(viewHolder: BaseDataBindingHolder<ItemCommonRecAlbumDelBinding>, viewType: Int) {
  }

  override fun dataBind(holder: BaseDataBindingHolder<ItemCommonRecAlbumDelBinding>, item: SceneCardModuleSceneElement, position: Int) {
  }
}
