/*
 * Multi-type RecyclerView adapter for the new recommend page. Type 0 is a header with two
 * switchable card blocks, type 2 a normal card, types 1 and 3 cover-only cards, and type 6 an
 * album. Header blocks read their card lists and current cards from the shared
 * CardManager.cardStateHelper; the click listeners in this package rebind a block through
 * bindFirstCard or bindSecondCard and then notify fragmentH. Every card is drawn from its first
 * segment whose time window contains the server time. findPlayableSegment also stores that segment
 * on the card as traceIOTCardSegent, which getSegmentIdAt and getAlgorithmTypeAt later read for
 * type 2 items, so those lookups reflect the last bind.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.ximalaya.ting.android.car.R
import com.ximalaya.ting.android.car.base.util.CollectionUtil
import com.ximalaya.ting.android.car.base.util.DeviceUtil
import com.ximalaya.ting.android.car.base.util.NumberFormatUtils
import com.ximalaya.ting.android.car.base.util.ResUtil
import com.ximalaya.ting.android.car.business.model.NewRecommendMultiItem
import com.ximalaya.ting.android.car.business.module.home.recommend.NewRecommendFragmentH
import com.ximalaya.ting.android.car.carbusiness.cover.CoverUrlUtils
import com.ximalaya.ting.android.car.carbusiness.track.TrackCheckUtils
import com.ximalaya.ting.android.car.image.ImageLoader
import com.ximalaya.ting.android.car.manager.CardManager
import com.ximalaya.ting.android.car.manager.CardStateHelper
import com.ximalaya.ting.android.car.manager.PlayStateModule
import com.ximalaya.ting.android.car.network.request.CommonIotRequest
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardSegent
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCustomFiveContentList
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper
import com.ximalaya.ting.android.xmtrace.UTrace

/**
 * fragmentH is internal so the listener classes in this package can reach the fragment's activity
 * and call onCardSwitched.
 */
class NewRecommendAdapter(internal val fragmentH: NewRecommendFragmentH, data: List<NewRecommendMultiItem?>?) :
    XmCarBaseMultiItemAdapter<NewRecommendMultiItem, BaseViewHolder>(data) {

    companion object

    /**
     * Holds the adapter position of the last bound view whose state image shows playing, or whose
     * track check passed in bindCardCover. It stays -1 until such a view is bound. Only
     * setStateImage and bindCardCover write it, and neither sets it back.
     */
    private var selectedPosition = -1

    /**
     * Registers one layout per item type. When DeviceUtil.isLandscape() is true the single layouts
     * are used, otherwise the grid layouts. The check runs once here, so the layout choice is
     * fixed for the adapter's lifetime.
     */
    init {
        val isPhone = DeviceUtil.isLandscape()
        addItemType(2, if (isPhone) {
            R.layout.car_driver_listitem_single_recommend_view_item
        } else {
            R.layout.car_driver_listitem_grid_recommend_view_item
        })
        addItemType(3, if (isPhone) {
            R.layout.car_driver_listitem_single_three_info_view_item
        } else {
            R.layout.car_driver_listitem_grid_three_info_view_item
        })
        addItemType(1, if (isPhone) {
            R.layout.car_driver_listitem_single_two_info_view_item
        } else {
            R.layout.car_driver_listitem_grid_two_info_view_item
        })
        addItemType(0, if (isPhone) {
            R.layout.car_driver_header_single_recommend_view
        } else {
            R.layout.car_driver_header_grid_recommend_view
        })
        addItemType(6, if (isPhone) {
            R.layout.car_driver_listitem_single_recommend_single_track_item
        } else {
            R.layout.car_driver_listitem_grid_recommend_single_track_item
        })
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Dispatches on item type; a null item or an unregistered type binds nothing. realPosition is
     * the holder's adapter position, which RecyclerView reports as -1 when the holder has no
     * position. It is only used in trace events.
     */
    override fun convert(baseViewHolder: BaseViewHolder, newRecommendMultiItem: NewRecommendMultiItem?) {
        val itemType = newRecommendMultiItem?.itemType
        val realPosition = baseViewHolder.adapterPosition

        if (itemType != null && itemType == 0) {
            // The fragment binds the header view first; then setHeadSecondViewState wires the
            // clicks and binds both card blocks.
            fragmentH.bindHeadView(baseViewHolder.itemView, newRecommendMultiItem!!, baseViewHolder)
            setHeadSecondViewState(baseViewHolder, newRecommendMultiItem)
        } else if (itemType != null && itemType == 2) {
            bindNormalCard(baseViewHolder, newRecommendMultiItem, realPosition, 1)
        } else if (itemType != null && itemType == 3) {
            bindCardCover(baseViewHolder, newRecommendMultiItem)
        } else if (itemType != null && itemType == 1) {
            bindCardCover(baseViewHolder, newRecommendMultiItem)
        } else if (itemType != null && itemType == 6) {
            bindAlbum(baseViewHolder, newRecommendMultiItem, realPosition)
        }
    }

    /**
     * Binds an album row with the trimmed title, the formatted play count, a rounded cover,
     * auto-trace data and a slipPage exposure event with the position. The title uses the theme
     * color while PlayStateModule reports this album as playing, and car_color_FFFFFF otherwise.
     * Without albumFull it returns before touching any view, so a recycled holder keeps its
     * earlier content.
     */
    private fun bindAlbum(baseViewHolder: BaseViewHolder, newRecommendMultiItem: NewRecommendMultiItem?, position: Int) {
        val albumFull: IOTAlbumFull = newRecommendMultiItem?.albumFull ?: return
        val title = albumFull.title
        var name: String? = null
        if (title != null) {
            // 去掉首尾空白字符
            var start = 0
            var startFound = false
            var end = title.length - 1
            // Characters with code 32 or below count as blank. The loop first moves start past
            // leading blanks, then moves end back past trailing ones. Example: "  ab " ends with
            // start 2 and end 3, giving "ab". An empty or all-blank title leaves start past end
            // and yields an empty string.
            while (start <= end) {
                val ch = if (startFound) title[end].toInt() else title[start].toInt()
                val isBlank = ch <= 32
                if (startFound) {
                    if (!isBlank) {
                        break
                    }
                    end--
                } else if (isBlank) {
                    start++
                } else {
                    startFound = true
                }
            }
            // end + 1 because the end index of subSequence is exclusive.
            name = title.subSequence(start, end + 1).toString()
        }
        baseViewHolder.setText(R.id.tv_name, name)
        baseViewHolder.setTextColor(R.id.tv_name, if (PlayStateModule.getInstance()
            .isPlayingAlbum(albumFull.id)
        ) mContext.resources.getColor(R.color.app_theme_color) else mContext.resources.getColor(R.color.car_color_FFFFFF))
        baseViewHolder.setText(R.id.play_num_view, NumberFormatUtils.formatCount(albumFull.playCount))
        val coverUrl: String = CoverUrlUtils.getCoverUrl(albumFull)
        val radius: Int = ResUtil.getDimen(R.dimen.car_cover_corner_radius)
        ImageLoader.displayRoundCover(
            baseViewHolder.getView<ImageView>(R.id.iv_cover), coverUrl,
            radius, albumFull.type, albumFull.isDuJia
        )
        val map: MutableMap<String, String> = HashMap()
        map["album_id"] = albumFull.id.toString() + ""
        AutoTraceHelper.bindTraceData(baseViewHolder.itemView, "album_card", map)

        val uTraceBuilder = UTrace.UTraceBuilder()
        uTraceBuilder.setMetaId(42102)
        uTraceBuilder.setServiceId("slipPage")
        uTraceBuilder.put("albumId", albumFull.id.toString())
        uTraceBuilder.put("currPosition", position.toString())
        uTraceBuilder.put("currPage", "NewRecommendPage")
        uTraceBuilder.send()
    }

    /**
     * Used for types 1 and 3. It draws the card content cover with rounded corners. It then
     * switches the small state image and the vibration button between their active and idle
     * drawables according to the TrackCheckUtils result. With no cover it returns before changing
     * any view or selectedPosition.
     */
    private fun bindCardCover(baseViewHolder: BaseViewHolder, newRecommendMultiItem: NewRecommendMultiItem?) {
        val cover: String = newRecommendMultiItem?.cardContent?.cover ?: return
        val radius: Int = ResUtil.getDimen(R.dimen.car_cover_corner_radius)
        // -1 and false fill the type and flag arguments that bindAlbum takes from the album.
        ImageLoader.displayRoundCover(
            baseViewHolder.getView<ImageView>(R.id.iv_card_cover),
            cover,
            radius,
            -1,
            false
        )
        val isSelected = TrackCheckUtils.hasTrack("") && TrackCheckUtils.isAvailable()
        baseViewHolder.setImageResource(
            R.id.state_image_view_small,
            if (isSelected) R.drawable.car_listitem_btn_check_live else R.drawable.car_listitem_btn_no_check
        )
        baseViewHolder.setImageResource(
            R.id.vibration_imgbtn,
            if (isSelected) R.drawable.car_listitem_btn_vibration_pressed else R.drawable.car_listitem_btn_vibration
        )
        if (isSelected) {
            // Records this row as the selected one; a failed check leaves the earlier value in
            // place.
            selectedPosition = baseViewHolder.adapterPosition
        }
        // Registered as a child click view, so taps go to the adapter's item-child click listener
        // rather than to a listener set here.
        baseViewHolder.addOnClickListener(R.id.vibration_imgbtn)
    }

    /**
     * 绑定Item view相关数据
     */
    fun setHeadSecondViewState(baseViewHolder: BaseViewHolder, newRecommendMultiItem: NewRecommendMultiItem) {

        // These four cover and play views go to the adapter's child click listener. The select and
        // step views below get direct listeners that carry this holder and item.
        baseViewHolder.addOnClickListener(R.id.play_icon_imgbtn)
        baseViewHolder.addOnClickListener(R.id.iv_play_icon)
        baseViewHolder.addOnClickListener(R.id.vertical_cover_image_view)
        baseViewHolder.addOnClickListener(R.id.vertical_group_cover_imgv)


        // 选择
        baseViewHolder.getView<View>(R.id.group_title_tv)?.setOnClickListener(FirstCardSelectListener(this, baseViewHolder, newRecommendMultiItem))
        // group_title_tv opens the block 0 picker and group_title_tv_circle opens the block 1
        // picker. Each picker opens only when its block has more than one card.
        baseViewHolder.getView<View>(R.id.group_title_tv_circle)?.setOnClickListener(SecondCardSelectListener(this, baseViewHolder, newRecommendMultiItem))

        // play_icon_imgbtn_vertical steps block 0 through getPrevCard, and iv_play_icon_vertical
        // steps it through getNextCard.
        baseViewHolder.getView<View>(R.id.play_icon_imgbtn_vertical)?.setOnClickListener(FirstCardPlayListener(this, baseViewHolder, newRecommendMultiItem))
        baseViewHolder.getView<View>(R.id.iv_play_icon_vertical)?.setOnClickListener(FirstCardAltListener(this, baseViewHolder, newRecommendMultiItem))

        // 第一块有多张卡片时才显示切换控件
        val firstHandleList: ArrayList<IOTCardVO>? = CardManager.cardStateHelper.getCardList(0)
        // A null list counts as size 0, so the four switch views show only for two or more cards.
        // For example, a one-card list hides all four.
        val isHandleList = (firstHandleList?.size ?: 0) > 1
        baseViewHolder.setVisible(R.id.switch_view_one_first, isHandleList)
        baseViewHolder.setVisible(R.id.switch_view_one_second, isHandleList)
        baseViewHolder.setVisible(R.id.play_icon_imgbtn_vertical, isHandleList)
        baseViewHolder.setVisible(R.id.iv_play_icon_vertical, isHandleList)

        // Block 1's step controls: group_title_tv_circle_vertical uses getPrevCard(1) and
        // iv_play_icon_circle_vertical uses getNextCard(1).
        baseViewHolder.getView<View>(R.id.group_title_tv_circle_vertical)?.setOnClickListener(SecondCardPlayListener(this, baseViewHolder, newRecommendMultiItem))
        baseViewHolder.getView<View>(R.id.iv_play_icon_circle_vertical)?.setOnClickListener(SecondCardAltListener(this, baseViewHolder, newRecommendMultiItem))


        // 第二块
        val secondHandleList: ArrayList<IOTCardVO>? = CardManager.cardStateHelper.getCardList(1)
        // Block 1's switch and step views follow the same more-than-one rule.
        val isSecondHandleList = (secondHandleList?.size ?: 0) > 1
        baseViewHolder.setVisible(R.id.switch_view_two_first, isSecondHandleList)
        baseViewHolder.setVisible(R.id.switch_view_two_second, isSecondHandleList)

        baseViewHolder.setVisible(R.id.group_title_tv_circle_vertical, isSecondHandleList)
        baseViewHolder.setVisible(R.id.iv_play_icon_circle_vertical, isSecondHandleList)

        // Playing state is judged per block from its current card and that card's in-range
        // segment. These findPlayableSegment calls also refresh each card's traceIOTCardSegent. A
        // true result moves selectedPosition to this header.
        val firstCard = CardManager.cardStateHelper.getCurrentCard(0)
        val isFirstPlaying = CardStateHelper.segmentHelper.isPlayingSegment(firstCard, findPlayableSegment(firstCard))
        val secondCard = CardManager.cardStateHelper.getCurrentCard(1)
        val isSecondPlaying = CardStateHelper.segmentHelper.isPlayingSegment(secondCard, findPlayableSegment(secondCard))
        // State images are set before bindFirstCard and bindSecondCard run. Those methods then
        // show or hide the same images by the segment's isOneKeyPlay flag.
        setStateImage(baseViewHolder, isFirstPlaying, R.id.state_image_view_one)
        setStateImage(baseViewHolder, isSecondPlaying, R.id.state_image_view_two)
        // If a current card has no segment in range, the matching bind call leaves that block's
        // views unchanged.
        bindFirstCard(baseViewHolder, CardManager.cardStateHelper.getCurrentCard(0), newRecommendMultiItem)
        bindSecondCard(baseViewHolder, CardManager.cardStateHelper.getCurrentCard(1), newRecommendMultiItem)

    }

    /**
     * 展示第一个块
     */
    internal fun bindFirstCard(baseViewHolder: BaseViewHolder, iotCardVO: IOTCardVO?, newRecommendMultiItem: NewRecommendMultiItem) {
        // Draws block 0 from its first in-range segment and stores that segment as
        // item.segmentOne. With a null card or no segment in range, nothing changes: the block
        // keeps its earlier content and segmentOne keeps its earlier value.
        val segment = findPlayableSegment(iotCardVO)
        val carInstalled = DeviceUtil.isLandscape()
        if (segment != null) {
            ImageLoader.displayImage(segment.largeCover, baseViewHolder.getView<ImageView>(R.id.cover_image_view))
            // The vertical cover is loaded only when DeviceUtil.isLandscape() is false.
            if (!carInstalled) {
                ImageLoader.displayVerticalImage(segment.largeCover, baseViewHolder.getView<ImageView>(R.id.vertical_cover_image_view))
            }
            baseViewHolder.setText(R.id.group_title_tv, segment.cardTitle)
            newRecommendMultiItem.segmentOne = segment
            // The play button and state image are visible only when isOneKeyPlay equals 1; any
            // other value sets both to GONE.
            baseViewHolder.getView<ImageView>(R.id.play_icon_imgbtn).visibility =
                if (segment.isOneKeyPlay == 1) View.VISIBLE else View.GONE
            baseViewHolder.getView<ImageView>(R.id.state_image_view_one).visibility =
                if (segment.isOneKeyPlay == 1) View.VISIBLE else View.GONE

            // Sent on every successful bind, including rebinds from the step and picker listeners.
            // Only cardId comes from the data; the other fields are fixed literals.
            val uTraceBuilder = UTrace.UTraceBuilder()
            uTraceBuilder.setMetaId(44658)
            uTraceBuilder.setServiceId("slipPage")
            uTraceBuilder.put("currPage", "NewRecommendPage")
            uTraceBuilder.put("stationOptionId", "xx")
            uTraceBuilder.put("trackId", "xx")
            uTraceBuilder.put("albumId", "xx")
            uTraceBuilder.put("cardId", segment.cardId.toString())
            uTraceBuilder.put("channelId", "xx")
            uTraceBuilder.send()
        }
    }

    /**
     * 展示第二个块
     */
    internal fun bindSecondCard(baseViewHolder: BaseViewHolder, iotCardVO: IOTCardVO?, newRecommendMultiItem: NewRecommendMultiItem) {
        // Block 1 counterpart of bindFirstCard, returning with no change when no segment is in
        // range. Otherwise it loads the covers, with the vertical one only when not in landscape.
        // It then stores item.segmentTwo, sets the title, and toggles iv_play_icon and
        // state_image_view_two on isOneKeyPlay == 1.
        val segment: IOTCardSegent = findPlayableSegment(iotCardVO) ?: return
        val carInstalled = DeviceUtil.isLandscape()
        ImageLoader.displayImage(segment.largeCover, baseViewHolder.getView<ImageView>(R.id.group_cover_imgv))
        if (!carInstalled) {
            ImageLoader.displayVerticalImage(segment.largeCover, baseViewHolder.getView<ImageView>(R.id.vertical_group_cover_imgv))
        }
        newRecommendMultiItem.segmentTwo = segment
        baseViewHolder.setText(R.id.group_title_tv_circle, segment.cardTitle)
        baseViewHolder.getView<ImageView>(R.id.iv_play_icon).visibility =
            if (segment.isOneKeyPlay == 1) View.VISIBLE else View.GONE
        baseViewHolder.getView<ImageView>(R.id.state_image_view_two).visibility =
            if (segment.isOneKeyPlay == 1) View.VISIBLE else View.GONE

        // Sent on every successful bind of block 1, with cardId taken from the segment.
        val uTraceBuilder = UTrace.UTraceBuilder()
        uTraceBuilder.setMetaId(44256)
        uTraceBuilder.setServiceId("slipPage")
        uTraceBuilder.put("CardFrom", "0")
        uTraceBuilder.put("CardContent", "track")
        uTraceBuilder.put("contentId", "xx")
        uTraceBuilder.put("channelId", "xx")
        uTraceBuilder.put("cardId", segment.cardId.toString())
        uTraceBuilder.put("currPage", "NewRecommendPage")
        uTraceBuilder.send()
    }

    /**
     * Binds a type 2 card from its first in-range segment. item.normalCarSegment is overwritten
     * even with null, so it always matches this bind. The cover is drawn only when a segment
     * exists, and the state image only when the card exists. type is passed through to
     * bindSegmentCover.
     */
    private fun bindNormalCard(baseViewHolder: BaseViewHolder, newRecommendMultiItem: NewRecommendMultiItem?, position: Int, type: Int) {
        val iotCustomFiveContentList = newRecommendMultiItem?.cardContent
        val card = iotCustomFiveContentList?.card
        val findPlayableSegment = findPlayableSegment(card)
        newRecommendMultiItem?.normalCarSegment = findPlayableSegment
        //加载封面
        if (findPlayableSegment != null) {
            bindSegmentCover(baseViewHolder, findPlayableSegment, type)
        }

        // 根据播放状态设置状态图标
        if (card != null) {
            // The segment passed to isPlayingSegment may be null here.
            val currentCard = CardStateHelper.segmentHelper.isPlayingSegment(card, findPlayableSegment)
            setStateImage(baseViewHolder, currentCard, R.id.state_image_view_small)
        }

        baseViewHolder.addOnClickListener(R.id.vibration_imgbtn)

        // At most one exposure event per bind, checked in order. Secondary-page segments report
        // CardContent 2 with cardStyle 3. Otherwise, one-key-play segments report CardContent 3
        // when routerType is 3, or 1 for any other router type, both with cardStyle 2. A segment
        // with neither flag, or no segment at all, sends nothing.
        if (findPlayableSegment != null && findPlayableSegment.isSecondaryPage == 1) {
            val uTraceBuilder = UTrace.UTraceBuilder()
            uTraceBuilder.setMetaId(44665)
            uTraceBuilder.setServiceId("slipPage")
            // A missing card is reported with id -1.
            uTraceBuilder.put("cardId", (card?.id ?: -1L).toString())
            uTraceBuilder.put("cardSegmentId", findPlayableSegment.id.toString())
            uTraceBuilder.put("CardContent", "2")
            uTraceBuilder.put("cardPostion", position.toString())
            uTraceBuilder.put("cardTitle", card?.cardTitle)
            uTraceBuilder.put("currPage", "NewRecommendPage")
            uTraceBuilder.put("isGroupDistribute", "false")
            uTraceBuilder.put("cardStyle", "3")
            uTraceBuilder.put("CardFrom", "0")
            uTraceBuilder.send()
        } else if (findPlayableSegment != null && findPlayableSegment.isOneKeyPlay == 1) {
            if (findPlayableSegment.routerType == 3) {
                val uTraceBuilder = UTrace.UTraceBuilder()
                uTraceBuilder.setMetaId(44665)
                uTraceBuilder.setServiceId("slipPage")
                uTraceBuilder.put("cardId", (card?.id ?: -1L).toString())
                uTraceBuilder.put("cardSegmentId", findPlayableSegment.id.toString())
                uTraceBuilder.put("CardContent", "3")
                uTraceBuilder.put("cardPostion", position.toString())
                uTraceBuilder.put("cardTitle", card?.cardTitle)
                uTraceBuilder.put("currPage", "NewRecommendPage")
                uTraceBuilder.put("isGroupDistribute", "false")
                uTraceBuilder.put("cardStyle", "2")
                uTraceBuilder.put("CardFrom", "0")
                uTraceBuilder.send()
            } else {
                val uTraceBuilder = UTrace.UTraceBuilder()
                uTraceBuilder.setMetaId(44665)
                uTraceBuilder.setServiceId("slipPage")
                uTraceBuilder.put("cardId", (card?.id ?: -1L).toString())
                uTraceBuilder.put("cardSegmentId", findPlayableSegment.id.toString())
                uTraceBuilder.put("CardContent", "1")
                uTraceBuilder.put("cardPostion", position.toString())
                uTraceBuilder.put("cardTitle", card?.cardTitle)
                uTraceBuilder.put("currPage", "NewRecommendPage")
                uTraceBuilder.put("isGroupDistribute", "false")
                uTraceBuilder.put("cardStyle", "2")
                uTraceBuilder.put("CardFrom", "0")
                uTraceBuilder.send()
            }
        }
    }

    /**
     * Returns the traced segment id for the item at position. It returns -1 for an out-of-range
     * position, a null item or segment, or any item type other than 2. For type 2 it reads the
     * segment stored by the last findPlayableSegment call, so the item must have been bound first.
     */
    fun getSegmentIdAt(position: Int, isNewCard: Boolean = false, newCardIdx: Int = 0): Long {
        if (position < 0 || position >= data.size) {
            return -1L
        }
        val item = data[position]

        // 新卡片
        if (position == 0 && isNewCard && newCardIdx != 0) {
            // Applies to the header at position 0 with isNewCard set. newCardIdx is one-based over
            // getSecondCardByPosition: 1 reads index 0 and 2 reads index 1. newCardIdx 0 skips
            // this branch. The segment is recomputed against the current server time, and each
            // call also updates that card's traceIOTCardSegent.
            return if (CollectionUtil.isNotNull(findPlayableSegment(item?.getSecondCardByPosition(newCardIdx - 1)))) {
                findPlayableSegment(item?.getSecondCardByPosition(newCardIdx - 1))?.id ?: -1L
            } else {
                -1L
            }
        }

        // Types 1 and 3 reach the final -1 like any other type.
        if (item?.itemType == 2) {
            return if (CollectionUtil.isNotNull(findTraceSegment(item.cardContent))) {
                findTraceSegment(item.cardContent)?.id ?: -1L
            } else {
                -1L
            }
        } else if (item?.itemType == 1) {
        } else if (item?.itemType == 3) {
        }
        return -1L
    }

    /**
     * 找到第一个处于有效时间段内的卡片块，并记录到卡片上
     */
    private fun findPlayableSegment(cardVO: IOTCardVO?): IOTCardSegent? {
        // Scans segments in list order, and the first one in range wins; isSegmentInTimeRange
        // rejects null entries. If no segment is in range, or the card or its list is null, it
        // returns null and leaves traceIOTCardSegent unchanged.
        val segments: List<IOTCardSegent?>? = cardVO?.iotCardSegments
        var result: IOTCardSegent? = null
        if (segments != null) {
            for (segment in segments) {
                if (isSegmentInTimeRange(segment)) {
                    cardVO.traceIOTCardSegent = segment
                    result = segment
                    break
                }
            }
        }
        return result
    }

    private fun bindAlbumPlaceholder() = Unit

    /**
     * True only when the server time lies strictly between durationBegin and durationEnd. With
     * begin 100 and end 200, a server time of 150 passes while 100 or 200 fail. Time comes from
     * CommonIotRequest's serverTime, not the device clock.
     */
    private fun isSegmentInTimeRange(segment: IOTCardSegent?): Boolean {
        val serverTime = CommonIotRequest.getInstanse().serverTime()
        return (segment != null && segment.durationBegin < serverTime
                && segment.durationEnd > serverTime)
    }

    /**
     * Shows the segment's large cover in landscape and its vertical cover otherwise; the chosen
     * cover must be non-null for the !! to pass. The small state image and the vibration button
     * show only for one-key-play segments.
     */
    private fun bindSegmentCover(baseViewHolder: BaseViewHolder, iOTCardSegent: IOTCardSegent, type: Int) {
        ResUtil.getDimen(R.dimen.car_cover_corner_radius)
        ImageLoader.displayImage(
            (if (DeviceUtil.isLandscape()) iOTCardSegent.largeCover else iOTCardSegent.verticalCover)!!,
            baseViewHolder.getView<ImageView>(R.id.iv_card_cover)
        )
        baseViewHolder.setVisible(R.id.state_image_view_small, iOTCardSegent.isOneKeyPlay == 1)
        baseViewHolder.setVisible(R.id.vibration_imgbtn, iOTCardSegent.isOneKeyPlay == 1)

        // An empty title clears the tips text. A non-empty title is set and the view background is
        // cleared with resource 0. In the empty case the background is left as it was.
        if (NumberFormatUtils.isEmpty(iOTCardSegent.cardTitle)) {
            baseViewHolder.setText(R.id.vertical_cover_tips_tv, "")
        } else {
            baseViewHolder.setText(R.id.vertical_cover_tips_tv, iOTCardSegent.cardTitle)
            baseViewHolder.setBackgroundRes(R.id.vertical_cover_tips_tv, 0)
        }
    }

    /**
     * Same lookup as getSegmentIdAt, but returns the segment's algorithmType widened to Long, with
     * -1 in the same cases. For type 2 it also needs the item to have been bound so that
     * traceIOTCardSegent is set.
     */
    fun getAlgorithmTypeAt(position: Int, isNewCard: Boolean = false, newCardIdx: Int = 0): Long {
        if (position < 0 || position >= data.size) {
            return -1L
        }
        val item = data[position]

        // 新卡片
        if (position == 0 && isNewCard && newCardIdx != 0) {
            // Same one-based newCardIdx mapping as getSegmentIdAt; a null algorithmType also gives
            // -1.
            return if (CollectionUtil.isNotNull(findPlayableSegment(item?.getSecondCardByPosition(newCardIdx - 1)))) {
                findPlayableSegment(item?.getSecondCardByPosition(newCardIdx - 1))?.algorithmType?.toLong() ?: -1L
            } else {
                -1L
            }
        }

        if (item?.itemType == 2) {
            return if (CollectionUtil.isNotNull(findTraceSegment(item.cardContent))) {
                findTraceSegment(item.cardContent)?.algorithmType?.toLong() ?: -1L
            } else {
                -1L
            }
        } else if (item?.itemType == 1) {
        } else if (item?.itemType == 3) {
        }
        return -1L
    }

    /**
     * Returns the segment last stored on the card by findPlayableSegment, without re-checking its
     * time window. Returns null when the content or its card is null.
     */
    private fun findTraceSegment(contentList: IOTCustomFiveContentList?): IOTCardSegent? {
        contentList?.card?.let {
            return it.traceIOTCardSegent
        }
        return null
    }

    /**
     * Sets the live or idle check drawable. When playing, it also records this holder's adapter
     * position in selectedPosition; false leaves selectedPosition unchanged.
     */
    private fun setStateImage(baseViewHolder: BaseViewHolder, isPlaying: Boolean, viewId: Int) {
        baseViewHolder.setImageResource(
            viewId,
            if (isPlaying) R.drawable.car_listitem_btn_check_live else R.drawable.car_listitem_btn_no_check
        )
        if (isPlaying) {
            selectedPosition = baseViewHolder.adapterPosition
        }
    }
}
