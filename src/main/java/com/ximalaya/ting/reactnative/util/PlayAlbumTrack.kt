/*
 * Plays mediaId with a sort order extra; a null isAsc counts as ascending.
 */
package com.ximalaya.ting.reactnative.util

import androidx.core.os.bundleOf

internal fun playAlbumTrack(mediaId: String) {
  val order = if (AlbumDetailManager.isAsc.value != false) "asc" else "desc"
  AlbumDetailManager.playerService.play(mediaId, bundleOf("order" to order))
}
