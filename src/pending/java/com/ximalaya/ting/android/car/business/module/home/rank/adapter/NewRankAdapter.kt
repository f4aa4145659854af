/*
 * Renders ranking cards, one card per ranking. The first entry becomes a header with title, cover
 * and a formatted count, and the next three become rows. All three registered item types use the
 * same layout pair, so the right-hand-drive check is the only thing that changes the look. On each
 * bind, convert clears the texts and cover, fills them by rankType (tracks, albums or announcers),
 * registers the cover click and sets the card title. bindCover loads every image through
 * ImageLoader with a fixed placeholder colour.
 */
package com.ximalaya.ting.android.car.business.module.home.rank.adapter

import android.widget.ImageView
import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseViewHolder
import com.ximalaya.ting.android.car.R
import com.ximalaya.ting.android.car.base.util.DeviceUtil
import com.ximalaya.ting.android.car.base.util.NumberFormatUtils
import com.ximalaya.ting.android.car.base.util.ResUtil
import com.ximalaya.ting.android.car.business.model.NewRankMultiItem
import com.ximalaya.ting.android.car.carbusiness.util.CoverUrlUtils
import com.ximalaya.ting.android.car.image.ImageLoader
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter

/**
 * 新版排行榜适配器
 */
class NewRankAdapter(rankList:List<NewRankMultiItem>):XmCarBaseMultiItemAdapter<NewRankMultiItem,BaseViewHolder>(rankList){

    /**
     * The flag is read once here and reused for all three registrations, which map types 2, 3 and
     * 1 to the same pair of layouts.
     */
    init {
        val isRightHandDrive = DeviceUtil.isRightHandDrive()
        addItemType(2,
            if (isRightHandDrive){
                R.layout.rcv_item_rank_vertical_two_rhd
            }else{
                R.layout.rcv_item_rank_vertical_two
            }
        )
        addItemType(3,
            if (isRightHandDrive){
                R.layout.rcv_item_rank_vertical_two_rhd
            }else{
                R.layout.rcv_item_rank_vertical_two
            }
        )
        addItemType(1,if (isRightHandDrive) R.layout.rcv_item_rank_vertical_two_rhd else
            R.layout.rcv_item_rank_vertical_two)
    }

    override fun convert(helper: BaseViewHolder?, item: NewRankMultiItem?) {
        // A null item throws here. The when branches on rankType, not on the registered item type.
        // Rows and cover are reset first, so a recycled card shows nothing from its previous rank.
        helper?.setText(R.id.tvFirstTitle,"")
        helper?.setText(R.id.tvSource,"")
        helper?.setText(R.id.tvSub1,"")
        helper?.setText(R.id.tvSub2,"")
        helper?.setText(R.id.tvSub3,"")
        bindCover(helper,"",-1,false,R.id.ivCover)
        // A rankType other than 1, 2 or 3 matches no branch. The card then stays cleared, and only
        // the click listener and tvTitle are set.
        when(item!!.rankType){

            1->{ //声音榜单
                item.tracks?.let {
                    // Only the first four entries are shown. Index 0 fills the header (title,
                    // cover, count) and indexes 1 to 3 fill tvSub1 to tvSub3. Later entries are
                    // skipped, and a list shorter than four leaves the remaining rows empty.
                    it.mapIndexed { index, track->
                        val imageUrl = CoverUrlUtils.getCoverUrl(track)
                        // 0L.toInt() through 3L.toInt() are simply 0 to 3, so each branch matches
                        // one list position. mapIndexed is used for these per-index side effects.
                        return@mapIndexed when(index){
                            0L.toInt()->{
                                helper?.setText(R.id.tvFirstTitle,track.title)
                                // Track covers use the track's own type and never the isDujia
                                // flag.
                                bindCover(helper,imageUrl,track.type,false,R.id.ivCover)
                                // Track and announcer counts go through formatCount, while album
                                // counts use formatPlayCount.
                                helper?.setText(R.id.tvSource,NumberFormatUtils.formatCount(track.playCount))
                            }
                            1L.toInt()->{
                                helper?.setText(R.id.tvSub1,track.title)
                            }
                            2L.toInt()->{
                                helper?.setText(R.id.tvSub2,track.title)
                            }
                            3L.toInt()->{
                                helper?.setText(R.id.tvSub3,track.title)
                            }
                            else->Unit
                        }
                    }
                }
            }
            2->{ //专辑榜单
                item.albums?.let {
                    // Album and announcer rows prefix the title with its 1-based rank. For
                    // example, the entry at index 1 titled "X" becomes "2", a carriage return, a
                    // space, then "X".
                    it.mapIndexedNotNull { index, albumFull ->
                        return@mapIndexedNotNull when(index){
                            0L.toInt()->{
                                // The large-first cover URL is computed only for the header entry.
                                // The other rows show no image.
                                val imageUrl = CoverUrlUtils.getCoverUrlLargeFirst(albumFull)
                                helper?.setText(R.id.tvFirstTitle,albumFull.title)
                                // The album's type and isDuJia flag are passed through to the
                                // image loader with the cover.
                                bindCover(helper,imageUrl,albumFull.type,albumFull.isDuJia,R.id.ivCover)
                                helper?.setText(R.id.tvSource,NumberFormatUtils.formatPlayCount(albumFull.playCount))
                            }
                            1L.toInt()->{
                                helper?.setText(R.id.tvSub1,"2\r ${albumFull.title}")
                            }
                            2L.toInt()->{
                                helper?.setText(R.id.tvSub2,"3\r ${albumFull.title}")
                            }
                            3L.toInt()->{
                                helper?.setText(R.id.tvSub3,"4\r ${albumFull.title}")
                            }
                            else->Unit
                        }
                    }
                }
            }
            3->{ //电台榜单
                // Header of the card from the first announcer, cover with content type 5
                val announcers = item.announcers
                var smallPic = ""
                // This header is filled before the loop below. When the list is non-empty, the
                // loop's index 0 sets the same texts again and loads the cover a second time with
                // type -1.
                if (announcers != null && announcers.size >= 1) {
                    smallPic = announcers[0].smallPic
                    helper?.setText(R.id.tvFirstTitle,announcers[0].nickname)
                    helper?.setText(R.id.tvSource,NumberFormatUtils.formatCount(announcers[0].followerCount))
                }
                // This runs even when announcers is null or empty. In that case the URL is left as
                // initialised above and the type is still 5.
                bindCover(helper,smallPic,5,false,R.id.ivCover)
                item.announcers?.let {
                    it.mapIndexedNotNull { index, listBean ->
                        return@mapIndexedNotNull when(index){
                            0L.toInt()->{
                                val imageUrl = listBean.smallPic
                                helper?.setText(R.id.tvFirstTitle,listBean.nickname)
                                bindCover(helper,imageUrl,-1,false,R.id.ivCover)
                                helper?.setText(R.id.tvSource,NumberFormatUtils.formatCount(listBean.followerCount))
                            }
                            1L.toInt()->{
                                helper?.setText(R.id.tvSub1,"2\r ${listBean.nickname}")
                            }
                            2L.toInt()->{
                                helper?.setText(R.id.tvSub2,"3\r ${listBean.nickname}")
                            }
                            3L.toInt()->{
                                helper?.setText(R.id.tvSub3,"4\r ${listBean.nickname}")
                            }
                            else->Unit
                        }
                    }
                }
            }
        }
        // The click is registered on every bind, so the adapter's child-click handling receives
        // taps on ivCover for this position.
        helper?.addOnClickListener(R.id.ivCover)
        // The card title is set from the rank item's name. Otherwise tvTitle is cleared.
        helper?.setText(R.id.tvTitle,item.iotRankItem?.name ?: "")
    }

    /**
     * Loads albumCoverUrl into the ImageView found by viewId. The placeholder colour, type and
     * isDujia are handed to ImageLoader, and nothing is loaded when the holder is null.
     */
    private fun bindCover(
        holder: BaseViewHolder?,
        albumCoverUrl: String,
        type: Int,
        isDujia: Boolean,
        @IdRes viewId: Int
    ) {
        // The colour resource is resolved on each call and used as the loader's placeholder
        // colour.
        val color = ResUtil.getColor(R.color.color_F_1A1818)
        val imageView = holder?.getView<ImageView>(viewId)
        if (imageView != null) {
            ImageLoader.loadImage(imageView,albumCoverUrl,color,type,isDujia)
        }
    }
}
