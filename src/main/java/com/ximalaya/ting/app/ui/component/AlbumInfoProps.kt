/*
 * Mutable holder of an album info component's display text, cover, presale tips and click
 * callbacks; callers assign fields after construction, and unset ones stay null or false.
 */
package com.ximalaya.ting.app.ui.component

import com.ximalaya.ting.android.car.sdk.request.bean.AlbumPresaleInfo

class AlbumInfoProps {
    var isPort: Boolean = false
    var albumTitle: String? = null
    var trackTitle: String? = null
    var tag: String? = null
    var cover: String? = null
    var playCount: String? = null
    var tips: Triple<Int, AlbumPresaleInfo, Int>? = null
    var showSpatail: Boolean? = null
    var isSubscribe: Boolean? = false
    /**
     * Copies isSubscribe's initial false once at construction; later assignments to isSubscribe
     * leave it unchanged.
     */
    var isRadio: Boolean? = isSubscribe
    var clickSubscribe: (() -> Unit)? = null
    var clickAlbumTitle: (() -> Unit)? = null
}
