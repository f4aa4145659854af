/*
 * One search-result section: a type and an optional title with its media items, plus adapter and
 * layout-manager fields left for the view to fill in.
 */
package com.ximalaya.ting.app.ui.search.model

import android.support.v4.media.MediaBrowserCompat
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.app.ui.mediaitem.MediaItemAdapter

data class ChosenSearchCard(
    val moduleType: String?,
    val type: String,
    val title: String?,
    val data: ArrayList<MediaBrowserCompat.MediaItem>
) {
    var adapter: MediaItemAdapter? = null
    var layoutManager: RecyclerView.LayoutManager? = null
}
