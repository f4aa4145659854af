/*
 * Holds one result of a one-key-listen fetch: the card id, item descriptions, an optional remote
 * playlist holder, and whether to start playback.
 */
package com.ximalaya.ting.app.ui.onekeylisten.model

import android.support.v4.media.MediaDescriptionCompat
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder

class OneKeyListenResponse(
    var cardId: String,
    var items: List<MediaDescriptionCompat>?,
    var remotePlaylistHolder: RemotePlaylistHolder?,
    var autoPlay: Boolean = true,
)
