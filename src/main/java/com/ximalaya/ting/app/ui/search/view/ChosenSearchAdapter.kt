/*
 * Binds search result cards, each holding a title and a nested list of media items. convert builds
 * an inner MediaItemAdapter and layout manager for each card from its type and the screen
 * orientation, stores both on the card so later binds reuse them, and forwards inner item clicks
 * to onClickMediaItem. A layout manager can belong to only one RecyclerView, so mRvCache records
 * where each one was last attached, and it is detached there before joining a new list.
 * onViewRecycled releases it when a holder is recycled.
 */
package com.ximalaya.ting.app.ui.search.view

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.mediaitem.MediaItemAdapter
import com.ximalaya.ting.app.ui.search.model.ChosenSearchCard
import com.ximalaya.ting.base.utils.ScreenUtil.isLandscape
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.WeakHashMap

class ChosenSearchAdapter(
    private val onClickMediaItem: (MediaItem) -> Unit,
    private val onPlayPauseMediaItem: (MediaItem, Boolean) -> Unit
) : BaseAdapterV2<ChosenSearchCard>(
    if (isLandscape) R.layout.item_chosen_search_card else R.layout.item_chosen_search_card_v
), BaseQuickAdapter.OnItemClickListener<MediaItem> {

    /**
     * Passed to each inner adapter when it is built; adapters already cached on a card keep the
     * keyword they were given.
     */
    var keyword: String? = null

    /**
     * Last playing source, kept so that inner adapters built after notifyPlayingSource still
     * receive it.
     */
    private var mPlayingSource: Pair<String, String>? = null

    private fun dLog(log: String) {
        XMLog.d("ChosenSearchAdapter", log)
    }

    fun notifyPlayingSource(playingSource: Pair<String, String>?) {
        mPlayingSource = playingSource
        for (item in items) {
            item.adapter?.notifyPlayingSource(playingSource)
        }
    }

    /**
     * Called by the inner adapters, which register this adapter as their click listener in
     * convert; clicks on positions without an item are ignored.
     */
    override fun onClick(adapter: BaseQuickAdapter<MediaItem, *>, view: View, position: Int) {
        val item = adapter.getItem(position) ?: return
        val click = onClickMediaItem
        click(item)
    }

    /**
     * Detaching the adapter and layout manager and dropping the cache entry frees the card's
     * cached layout manager to be attached to another holder's list.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val rvData = holder.itemView.findViewById<RecyclerView>(R.id.rv_data) ?: return
        rvData.adapter = null
        val layoutManager = rvData.layoutManager
        if (layoutManager != null) {
            mRvCache.remove(layoutManager)
        }
        rvData.layoutManager = null
    }

    // Remembers which RecyclerView last received each card's layout manager
    private val mRvCache = WeakHashMap<RecyclerView.LayoutManager, WeakReference<RecyclerView>>()

    override fun convert(
        holder: QuickViewHolder,
        position: Int,
        item: ChosenSearchCard
    ) {
        holder.getView<TextView>(R.id.tv_title).text = item.title
        val rvData = holder.getView<RecyclerView>(R.id.rv_data)
        // Reuses the card's adapter and layout manager only when both exist; otherwise builds them
        // from item.type.
        val (newCache, lm) = if (item.layoutManager != null && item.adapter != null) {
            item.adapter!! to item.layoutManager!!
        } else {
            val (tAdapter, tLm) = when (item.type) {
                "album", "recommendAlbum", "categoryAlbum", "serialAlbum" ->
                    if (item.moduleType?.lowercase(Locale.ROOT) == "top" && item.type == "album" && item.data.size == 1) {
                        val adapter =
                            MediaItemAdapter(
                                if (isLandscape) R.layout.item_search_chosen_best else R.layout.item_search_chosen_best_v,
                                onPlayPauseMediaItem
                            )
                        adapter.submitList(item.data)
                        adapter.keyword = keyword
                        adapter to LinearLayoutManager(context, if (isLandscape) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false)
                    } else {
                        val adapter =
                            MediaItemAdapter(
                                if (isLandscape) R.layout.item_search_chosen_album else R.layout.item_search_album_v
                            )
                        adapter.submitList(item.data)
                        adapter.keyword = keyword
                        // The arguments are span count, then orientation: 3 horizontal spans in
                        // landscape (0 is HORIZONTAL), and one vertical span in portrait.
                        adapter to GridLayoutManager(context, if (isLandscape) 3 else 1, if (isLandscape) 0 else 1, false)
                    }
                "hotAnchor", "categoryAnchor", "recommendAnchor", "albumAnchorExpand" -> {
                    val adapter =
                        MediaItemAdapter(
                            if (isLandscape) R.layout.item_search_chosen_announcer else R.layout.item_search_chosen_announcer_v
                        )
                    adapter.submitList(item.data)
                    adapter.keyword = keyword
                    adapter to GridLayoutManager(context, 3, LinearLayoutManager.HORIZONTAL, false)
                }
                "track" -> {
                    val adapter = MediaItemAdapter(
                        if (isLandscape) R.layout.item_search_chosen_track else R.layout.item_search_track_v
                    )
                    adapter.submitList(item.data)
                    adapter.keyword = keyword
                    adapter to GridLayoutManager(
                        context,
                        if (isLandscape) 3 else 1,
                        if (isLandscape) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
                        false
                    )
                }
                "recommendLive", "live" -> {
                    val adapter = MediaItemAdapter(
                        if (isLandscape) R.layout.item_search_radio else R.layout.item_search_radio_v
                    )
                    adapter.submitList(item.data)
                    adapter.keyword = keyword
                    adapter to GridLayoutManager(
                        context,
                        if (isLandscape) 3 else 1,
                        if (isLandscape) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
                        false
                    )
                }
                "hotLiveRoom", "liveroom" -> {
                    val adapter = MediaItemAdapter(
                        if (isLandscape) R.layout.item_search_chosen_live else R.layout.item_search_chosen_live_v
                    )
                    adapter.submitList(item.data)
                    adapter.keyword = keyword
                    adapter to GridLayoutManager(context, 3, LinearLayoutManager.HORIZONTAL, false)
                }
                else -> {
                    // Unknown types get no inner adapter, so the nested list is left without an
                    // adapter and the card is rebuilt on every bind.
                    null to null
                }
            }
            // GridLayoutManager extends LinearLayoutManager, so every manager built above survives
            // this cast; it is null only for unknown types.
            item.layoutManager = tLm as? LinearLayoutManager
            item.adapter = tAdapter
            if (mPlayingSource != null) {
                tAdapter?.notifyPlayingSource(mPlayingSource)
            }
            // Routes inner item taps to onClick above.
            tAdapter?.setOnItemClickListener(this)
            tAdapter to tLm
        }
        // Looks up the list this layout manager was last attached to, before recording the current
        // one.
        val cacheRV = mRvCache[lm as? RecyclerView.LayoutManager]?.get()
        (lm as? RecyclerView.LayoutManager)?.let {
            mRvCache.put(it, WeakReference(rvData))
        }
        // The same layout manager is still attached to another list, so it is detached there
        // first; RecyclerView rejects a layout manager that already belongs to another
        // RecyclerView.
        if (cacheRV != null && cacheRV != rvData) {
            dLog("解绑旧RV")
            cacheRV.adapter = null
            cacheRV.layoutManager = null
        }
        rvData.adapter = newCache
        rvData.layoutManager = lm
        rvData.layoutManager = lm
    }



}
