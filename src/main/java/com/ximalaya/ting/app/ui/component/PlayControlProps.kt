package com.ximalaya.ting.app.ui.component

/** What the player screen hands its control area: the item kind and the speed, list and subscribe clicks. */
class PlayControlProps {
    var isRadio: Boolean? = null
    var clickSpeed: (() -> Unit)? = null
    var clickPlayList: (() -> Unit)? = null
    var clickSubscribe: (() -> Unit)? = null
}

/** The control area's row of speed, sound effect and list buttons, with the screen's shape. */
class PlayControlInfoProps {
    var isLand: Boolean? = null
    var isRect: Boolean? = null
    var clickSpeed: (() -> Unit)? = null
    var clickPlayList: (() -> Unit)? = null
    var clickSubscribe: (() -> Unit)? = null
}
