/*
 * Declares the item-click callback used by the listen list adapter.
 */
package com.ximalaya.ting.app.ui.listenlist

interface ListenListClickListener {
    /**
     * type is the item's type string; the activity opens the player only for "2".
     */
    fun onClick(mediaId: String, type: String)
}
