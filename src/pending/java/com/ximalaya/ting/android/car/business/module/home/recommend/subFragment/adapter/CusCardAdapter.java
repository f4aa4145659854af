/*
 * Binds recommendation cards whose segments cover time windows. On each bind it picks the first
 * segment whose window contains the current play-progress time and stores it on the card as its
 * trace segment. The position accessors later read router, flags and ids from that stored segment.
 * On tablets each card's span in a SpannableGridLayoutManager follows its style, and the date and
 * subtitle are bound; elsewhere every card takes one cell. The play or pause icon comes from
 * isPlaying, which checks album, live or card playback depending on the segment's router type.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.RecommendMultiItem;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.play.progress.PlayProgressManager;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardSegent;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.widget.SpannableGridLayoutManager;

public class CusCardAdapter extends XmCarBaseMultiItemAdapter<RecommendMultiItem, BaseViewHolder> {

    /**
     * Starts at -1. It is assigned only in convert when the bound card is playing, so it keeps the
     * last such position until another playing card is bound.
     */
    private int currentPosition = -1;

    // 只替换数据，不刷新列表
    public void setDataSilently(List data) {
        if (data == null) {
            mData = new ArrayList();
        } else {
            mData = data;
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * On tablets the four card types use four different layouts. Otherwise all four types share
     * one layout and differ only in binding.
     */
    public CusCardAdapter(List<RecommendMultiItem> data) {
        super(data);
        boolean isTablet = DeviceUtils.isTablet();


        if (isTablet) {
            addItemType(1, R.layout.item_card_recome_pad_normal);
            addItemType(2, R.layout.item_card_recome_pad_large);
            addItemType(3, R.layout.item_card_recome_pad_big);
            addItemType(4, R.layout.item_card_recome_pad_big2);
        } else {
            addItemType(1, R.layout.item_card_recome_car);
            addItemType(2, R.layout.item_card_recome_car);
            addItemType(3, R.layout.item_card_recome_car);
            addItemType(4, R.layout.item_card_recome_car);
        }

    }

    /**
     * Like the other position accessors here, it returns a default when the position is out of
     * range or when the item has no trace segment yet. A trace segment is set only after convert
     * found an active segment. The default here is -1.
     */
    public long getAlgorithmType2(int position) {
        long type = -1l;
        if (position >= 0 && position < getData().size()) {
            RecommendMultiItem item = getData().get(position);

            if (CollectionUtils.isNotNull(getTraceSegment(item))) {
                type = getTraceSegment(item).getAlgorithmType();
            }
        }

        return type;
    }

    /**
     * Returns the trace segment's id, or -1 by the same rules.
     */
    public long getSegmentId(int position) {
        long segmentId = -1l;
        if (position >= 0 && position < getData().size()) {
            RecommendMultiItem item = getData().get(position);
            if (CollectionUtils.isNotNull(getTraceSegment(item))) {
                segmentId = getTraceSegment(item).getId();
            }
        }
        return segmentId;
    }

    /**
     * Returns the trace segment's router, or an empty string by the same rules.
     */
    public String getRouter2(int position) {
        String router = "";

        if (position >= 0 && position < getData().size()) {
            RecommendMultiItem item = getData().get(position);
            if (CollectionUtils.isNotNull(getTraceSegment(item))) {
                router = getTraceSegment(item).getRouter();
            }
        }

        return router;
    }

    /**
     * Falls back to router type 1 when the position is out of range or the item has no trace
     * segment.
     */
    public Integer getRouterType2(int position) {
        Integer routerType = 1;

        if (position >= 0 && position < getData().size()) {
            RecommendMultiItem item = getData().get(position);
            if (CollectionUtils.isNotNull(getTraceSegment(item))) {
                routerType = getTraceSegment(item).getRouterType();
            }
        }

        return routerType;
    }

    /**
     * True only when the trace segment's secondary-page field equals exactly 1.
     */
    public boolean isSecondaryPage(int position) {
        boolean isSecondaryPage = false;

        if (position >= 0 && position < getData().size()) {
            RecommendMultiItem item = getData().get(position);

            if (CollectionUtils.isNotNull(getTraceSegment(item))) {
                isSecondaryPage = (getTraceSegment(item).getIsSecondaryPage() == 1);
            }
        }

        return isSecondaryPage;
    }

    /**
     * True only when the trace segment's one-key-play field equals exactly 1.
     */
    public boolean isOneKeyPlay(int position) {
        boolean isOneKeyPlay = false;
        if (position >= 0 && position < getData().size()) {
            RecommendMultiItem item = getData().get(position);

            if (CollectionUtils.isNotNull(getTraceSegment(item))) {
                isOneKeyPlay = (getTraceSegment(item).getIsOneKeyPlay() == 1);
            }
        }

        return isOneKeyPlay;
    }

    /**
     * The page and card indices and the big-card flag are not used; every row is redrawn.
     */
    public void refreshAll(int newLoadedPageIndex, int newLoadedCardIndex, boolean isInBigCard) {
        notifyDataSetChanged();
    }

    /**
     * Reads the liveId query parameter of the router URI; for example, a router whose query is
     * liveId=42 yields 42. It returns -1 when the router is empty or the parameter is absent or
     * empty.
     */
    public long getLiveId(String router) {
        long liveId = -1;
        if (TextUtils.isEmpty(router)) {
            return liveId;
        }
        Uri uri = Uri.parse(router);
        String liveIdString = uri.getQueryParameter("liveId");
        if (TextUtils.isEmpty(liveIdString)) {
            return liveId;
        }
        liveId = Long.parseLong(liveIdString);
        return liveId;
    }


    /**
     * A null item is skipped without touching the view.
     */
    @Override
    protected void convert(BaseViewHolder holder, RecommendMultiItem item) {
        if (item == null) {
            return ;
        }

        View itemView = holder.itemView;

        IOTCardVO card = item.getIOTCardVO();
        int cardStyle = card.getCardStyle();
        SpannableGridLayoutManager.LayoutParams layoutParams = (SpannableGridLayoutManager.LayoutParams) itemView
                .getLayoutParams();
//        cardstyle是大图和小图的判断标准,cardSegment用于加载cardTitle
        IOTCardSegent cardSegent = null;
        // The first active segment wins and is stored on the card for the accessors above. If none
        // is active, the stored segment is left unchanged and cardSegent stays null. Then the
        // cover and subtitle are not bound and isPlaying returns false.
        for (IOTCardSegent segment : card.getIOTCardSegments()) {
            if (isSegmentActive(segment)) {
                cardSegent = segment;
                item.getIOTCardVO().setTraceIOTCardSegent(segment);
                break;
            }
        }

        // The title is cleared before the subtitle is bound. bindCover runs afterwards and writes
        // the segment's title.
        if (DeviceUtils.isTablet()) {
            setSpanByStyle(itemView, cardStyle, layoutParams);
            bindDay(holder, card);

            holder.setText(R.id.tv_card_title, "");
            if (cardSegent != null) {
                bindSubTitle(holder, card, cardSegent);
            }
        } else {
            // Forces every card to a single cell, so a recycled view does not keep spans from an
            // earlier bind.
            resetSpan(itemView, layoutParams);
        }


        if (cardSegent != null) {
            bindCover(holder, cardSegent);
        }

        //补充点击事件
        holder.addOnClickListener(R.id.iv_card_recome_play);

        boolean isPlaying = isPlaying(card, cardSegent);

        holder.setImageResource(R.id.iv_card_recome_play_bg, isPlaying ? R.drawable.bg_card_recome_pause : R.drawable.bg_card_recome_play);
        holder.setImageResource(R.id.iv_card_recome_play, isPlaying ? R.drawable.btn_player_pause_l_v2 : R.drawable.btn_player_play_l_v2);

        AutoTraceHelper.bindData(holder.itemView, "Recommend_Adapter_ItemView", card);
        AutoTraceHelper.bindData(holder.getView(R.id.iv_card_recome_play), "Recommend_Adapter_ItemView_Play", card);
        // Uses the holder's current adapter position, which may be -1 while the holder is not
        // attached to a position.
        if (isPlaying) {
            currentPosition = holder.getAdapterPosition();
        }
    }

    private void resetSpan(View itemView, SpannableGridLayoutManager.LayoutParams layoutParams) {
        layoutParams.rowSpan = 1;
        layoutParams.colSpan = 1;
        itemView.setLayoutParams(layoutParams);
    }


    /**
     * Style 1 spans 2 columns and 2 rows, style 2 spans 2 columns and 1 row, and style 4 spans 1
     * column and 2 rows. Every other style, including 3, takes a single cell.
     */
    private void setSpanByStyle(View itemView, int cardStyle, SpannableGridLayoutManager.LayoutParams layoutParams) {
        int rowSpan = 1;
        int colSpan = 1;
        if (cardStyle == 1) {
            colSpan = 2;
            rowSpan = 2;
        } else if (cardStyle == 2) {
            colSpan = 2;
            rowSpan = 1;
        } else if (cardStyle == 4) {
            colSpan = 1;
            rowSpan = 2;
        }

        layoutParams.colSpan = colSpan;
        layoutParams.rowSpan = rowSpan;
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Applies only to styles 1 and 2. With no subtitle, style 1 allows the title two lines and
     * hides the subtitle view, while style 2 keeps one line and hides the bottom mask. With a
     * subtitle, the title gets one line and the subtitle is shown with its background cleared.
     */
    private void bindSubTitle(BaseViewHolder holder, IOTCardVO card, IOTCardSegent cardSegent) {
        TextView title = holder.getView(R.id.tv_card_title);

        if (card.getCardStyle() == 2 || card.getCardStyle() == 1) {
            if (StringUtils.isEmpty(cardSegent.getCardSubTitle())) {
                if (card.getCardStyle() == 1) {//大图最多两行
                    title.setMaxLines(2);
                    holder.setGone(R.id.tv_card_sub_title, false);
                } else {
                    title.setMaxLines(1);
                    holder.setVisible(R.id.view_card_bottom_mask, false);
                }
            } else {
                title.setMaxLines(1);
                holder.setGone(R.id.tv_card_sub_title, true);
                holder.setText(R.id.tv_card_sub_title, cardSegent.getCardSubTitle());
                holder.setBackgroundRes(R.id.tv_card_sub_title, 0);
            }
        }

    }

    /**
     * Applies only to style 1. The day and week views are shown together when the day text is
     * non-empty, and both are hidden otherwise.
     */
    private void bindDay(BaseViewHolder holder, IOTCardVO card) {
        if (card.getCardStyle() == 1) {

            if (StringUtils.isNotEmpty(card.getDay())) {
                holder.setVisible(R.id.tv_card_big_day, true);
                holder.setVisible(R.id.tv_card_big_week, true);
                holder.setText(R.id.tv_card_big_day, card.getDay());
                holder.setText(R.id.tv_card_big_week, card.getWeek());
            } else {
                holder.setVisible(R.id.tv_card_big_day, false);
                holder.setVisible(R.id.tv_card_big_week, false);
            }
        }
    }


    /**
     * The play button and its background are visible only when the segment's one-key-play field is
     * 1. Tablets load the large cover and other devices load the vertical cover, with a default
     * cover drawable. An empty card title is written as an empty string.
     */
    private void bindCover(BaseViewHolder holder, IOTCardSegent cardSegent) {
        int isOneKeyPlay = cardSegent.getIsOneKeyPlay();
        boolean showPlay = isOneKeyPlay == 1;
        holder.setVisible(R.id.iv_card_recome_play, showPlay);
        holder.setVisible(R.id.iv_card_recome_play_bg, showPlay);

        String coverUrl = cardSegent.getVerticalCover();
        if (DeviceUtils.isTablet()) {
            coverUrl = cardSegent.getLargeCover();
        }


        ImageView coverImageView = holder.getView(R.id.iv_card_cover);
        ImageLoader.load(holder.itemView, coverImageView, coverUrl, R.drawable.card_recome_default_cover, ResourceUtils.getDimension(R.dimen.car_dp_45), ImageLoader.ImageScaleType.DEFAULT);

        if (StringUtils.isEmpty(cardSegent.getCardTitle())) {
            holder.setText(R.id.tv_card_title, "");
        } else {
            holder.setText(R.id.tv_card_title, cardSegent.getCardTitle());
            holder.setBackgroundRes(R.id.tv_card_title, 0);
        }
    }

    /**
     * Reads the albumId query parameter the same way getLiveId reads liveId. It returns -1 when
     * the router or the parameter is empty.
     */
    public long getAlbumId(String router) {
        long albumId = -1;

        if (TextUtils.isEmpty(router)) {
            return albumId;
        }
        Uri uri = Uri.parse(router);
        String albumIdString = uri.getQueryParameter("albumId");
        if (TextUtils.isEmpty(albumIdString)) {
            return albumId;
        }
        albumId = Long.parseLong(albumIdString);

        return albumId;
    }

    /**
     * Both bounds are exclusive. With begin 100 and end 200, a time of 100 gives false and a time
     * of 150 gives true. A null segment gives false.
     */
    public boolean isSegmentActive(IOTCardSegent segment) {
        long playingTime = PlayProgressManager.getInstance().getCurrentTime();
        if (segment == null) {
            return false;
        }
        return segment.getDurationBegin() < playingTime && segment.getDurationEnd() > playingTime;
    }


    /**
     * Returns null when the item, its card or the card's stored trace segment is missing.
     */
    private IOTCardSegent getTraceSegment(RecommendMultiItem iotCardSegent) {
        if (iotCardSegent == null
                || iotCardSegent.getIOTCardVO() == null
                || iotCardSegent.getIOTCardVO().getTraceIOTCardSegent() == null) {
            return null;
        }
        return iotCardSegent.getIOTCardVO().getTraceIOTCardSegent();
    }

    /**
     * For router type 2, the albumId from the router is checked, and -1 is used when it is absent.
     * For router type 3, the liveId is checked the same way. Every other type requires both that
     * the card, segment and algorithm type match the current playback and that the player is
     * playing.
     */
    public boolean isPlaying(IOTCardVO card, IOTCardSegent cardSegent) {
        if (card == null || cardSegent == null) {
            return false;
        }

        long albumId = -1l;
        long cardId = card.getId();
        long liveId = -1l;
        long segmentId = cardSegent.getId();
        long traceModuleId = cardSegent.getAlgorithmType();
        int routerType = cardSegent.getRouterType();

        //以routerType为准判断播放状态
        if (routerType == 2) {
            albumId = getAlbumId(cardSegent.getRouter());
            return PlayStateModule.getInstance().isAlbumPlaying(albumId);
        } else if (routerType == 3) {
            liveId = getLiveId(cardSegent.getRouter());
            return PlayStateModule.getInstance().isLivePlaying(liveId);
        } else {
            return PlayerController.isCardPlaying(cardId, segmentId, traceModuleId) && PlayerController.isPlaying();
        }
    }
}
