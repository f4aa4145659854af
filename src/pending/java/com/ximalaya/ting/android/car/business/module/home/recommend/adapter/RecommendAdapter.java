/*
 * Binds recommendation cards to a spannable grid and keeps a per-position record of what each card
 * currently offers. The constructor fixes the item layouts by orientation, and convert hands each
 * item to bindItem. bindItem sets the grid spans, picks the card's active segment by server time,
 * fills the cover, title and flags from it, and writes the segment id, title and click flags into
 * maps keyed by adapter position. The fragment reads those maps through the four getters, so they
 * only hold positions bound since the last setData, which clears them. notifyChanged sets the
 * controls mode and rebinds every card.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.BundleUtil;
import com.ximalaya.ting.android.car.base.util.CountFormatUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.business.module.home.recommend.model.RecommendItem;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.time.ServerTimeManager;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardSegent;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lucasr.twowayview.widget.SpannableGridLayoutManager;

/**
 * Binds recommendation cards. While binding, it records each position's active segment id, title
 * and click flags for the fragment to query.
 */
public class RecommendAdapter extends XmCarBaseMultiItemAdapter {
    /**
     * Set from notifyChanged's first argument and overwritten by bindItem whenever a bound card is
     * playing; -1 means no card is marked.
     */
    private int currentPlayPosition = -1;

    /**
     * Keyed by adapter position. bindItem removes the entry before each bind and puts it back only
     * when an active segment is found, so a reused position never keeps an old segment id.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Long> segmentIdMap = new HashMap<>();

    /**
     * May hold a null value when the active segment has no title; getCardTitle treats that the
     * same as a missing entry.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> cardTitleMap = new HashMap<>();
    /**
     * bindFlags writes this map and oneKeyPlayMap together whenever an active segment is found, so
     * a missing entry means no active segment was bound at that position.
     */
    private Map<Integer, Boolean> secondaryPageMap = new HashMap<>();
    private Map<Integer, Boolean> oneKeyPlayMap = new HashMap<>();
    /**
     * Landscape binding flags positions below 30 here; later positions are not recorded.
     */
    private ArrayList<Boolean> shownFlags = new ArrayList<>(Collections.nCopies(30, false));

    /**
     * When false, only style-1 cards get the play click listener and play-state icons, in either
     * orientation, and landscape also skips segment content for the other styles.
     */
    private boolean showAllControls = true;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a RecommendItem, or the cast throws ClassCastException.
        bindItem(helper, (RecommendItem) item);
    }

    /**
     * Item layouts are chosen by orientation here, so a new adapter is needed after rotation.
     * Portrait uses one layout for all four styles.
     */
    public RecommendAdapter(List data) {
        super(data);

        if (DeviceUtil.isLandscape()) {
            addItemType(1, R.layout.item_recommend_type_big);
            addItemType(2, R.layout.item_recommend_type_horizontal);
            addItemType(3, R.layout.item_recommend_type_small);
            addItemType(4, R.layout.item_recommend_type_vertical);
        } else {
            addItemType(1, R.layout.item_recommend_type_other);
            addItemType(2, R.layout.item_recommend_type_other);
            addItemType(3, R.layout.item_recommend_type_other);
            addItemType(4, R.layout.item_recommend_type_other);
        }
    }

    /**
     * Resets shown flags and turns null into an empty list. Does not notify; callers follow with
     * notifyChanged.
     */
    public void setData(List data) {
        // Resets to 30 false entries, so a new list starts with no positions flagged.
        shownFlags = new ArrayList<>(Collections.nCopies(30, false));
        segmentIdMap.clear();
        cardTitleMap.clear();
        secondaryPageMap.clear();
        oneKeyPlayMap.clear();
        // Keeps the given list reference. Turning null into an empty list lets the fragment's
        // getData().get and size calls run without a null check.
        mData = data == null ? new ArrayList() : data;
    }

    /**
     * -1 when no active segment has been bound at this position.
     */
    public long getSegmentId(int position) {
        long segmentId = -1;
        // The null check avoids unboxing a missing entry. An unbound position returns -1, and a
        // bound one with segment 456 returns 456.
        if (BundleUtil.isNotNull(segmentIdMap.get(position))) {
            segmentId = segmentIdMap.get(position);
        }
        return segmentId;
    }

    public String getCardTitle(int position) {
        // Default title for the secondary page when none is stored for the position.
        String title = "推荐专辑页";
        if (BundleUtil.isNotNull(cardTitleMap.get(position))) {
            title = cardTitleMap.get(position);
        }
        return title;
    }

    public boolean isSecondaryPage(int position) {
        boolean isSecondaryPage = false;
        // A missing or null entry reads as false, so the fragment opens no secondary page for
        // unbound positions.
        if (BundleUtil.isNotNull(secondaryPageMap.get(position))) {
            isSecondaryPage = secondaryPageMap.get(position);
        }
        return isSecondaryPage;
    }

    public boolean isOneKeyPlay(int position) {
        boolean isOneKeyPlay = false;
        if (BundleUtil.isNotNull(oneKeyPlayMap.get(position))) {
            isOneKeyPlay = oneKeyPlayMap.get(position);
        }
        return isOneKeyPlay;
    }

    /**
     * Records the control position as the play position and the controls mode, then rebinds
     * everything.
     */
    public void notifyChanged(int currentControlPosition, int currentPlayPosition, boolean showAllControls) {
        // The fragment passes (-1, -1, true), which clears the marked position and turns on full
        // controls for every card.
        this.currentPlayPosition = currentControlPosition;
        this.showAllControls = showAllControls;
        // Rebinding every visible card refills the maps from the current segments.
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder helper, RecommendItem recommendItem) {
        if (recommendItem == null) {
            // Returns before the map entries are removed, so a null item leaves any earlier
            // entries for this position in place.
            return;
        }
        View view = helper.itemView;
        IOTCardVO IOTCardVO = recommendItem.getCardVO();
        int cardStyle = IOTCardVO.getCardStyle();
        // The cast relies on the grid using SpannableGridLayoutManager, which the fragment sets in
        // initRecyclerView.
        SpannableGridLayoutManager.LayoutParams lp = (SpannableGridLayoutManager.LayoutParams) view.getLayoutParams();

        // Map key for all per-position lookups.
        int position = helper.getAdapterPosition();
        // Clearing first means a card whose segment has expired reports -1 and false flags instead
        // of stale values.
        segmentIdMap.remove(position);
        cardTitleMap.remove(position);
        secondaryPageMap.remove(position);
        oneKeyPlayMap.remove(position);
        if (DeviceUtil.isLandscape()) {
            int rowSpan, colSpan;
            // Spans as rows x cols: style 1 is 2x2, style 2 is 1x2, style 4 is 2x1, style 3 and
            // any other style are 1x1.
            if (cardStyle == 1) {
                rowSpan = 2;
                colSpan = 2;
            } else if (cardStyle == 2) {
                rowSpan = 1;
                colSpan = 2;
            } else if (cardStyle == 3) {
                rowSpan = 1;
                colSpan = 1;
            } else if (cardStyle == 4) {
                rowSpan = 2;
                colSpan = 1;
            } else {
                rowSpan = 1;
                colSpan = 1;
            }

            lp.colSpan = colSpan;
            lp.rowSpan = rowSpan;

            // Skips NO_POSITION (-1) and positions of 30 or more, and only sets a flag that is
            // still false.
            if (position >= 0 && position < shownFlags.size() && !shownFlags.get(position)) {
                shownFlags.set(position, true);
            }

            // Applies the new spans, because a reused view may carry spans from a card of another
            // style.
            view.setLayoutParams(lp);

            // With showAllControls false, only style-1 cards get segment content and play
            // controls.
            if (showAllControls || IOTCardVO.getCardStyle() == 1) {
                if (IOTCardVO.getCardStyle() == 1) {
                    // Both date labels are shown only when the day text is present, and the week
                    // text goes in the lower label.
                    boolean isNotEmpty = CountFormatUtils.isNotEmpty(IOTCardVO.getDay());
                    if (isNotEmpty) {
                        helper.setVisible(R.id.tv_up_week, true);
                        helper.setVisible(R.id.tv_bottom_week, true);
                        helper.setText(R.id.tv_up_week, IOTCardVO.getDay());
                        helper.setText(R.id.tv_bottom_week, IOTCardVO.getWeek());
                    } else {
                        helper.setVisible(R.id.tv_up_week, false);
                        helper.setVisible(R.id.tv_bottom_week, false);
                    }
                }

                // Placeholder line first, so a card with no active segment keeps an empty title.
                helper.setText(R.id.tv_card_title, "");
                // The placeholder line stays until bindCover replaces it with a real title.
                helper.setBackgroundRes(R.id.tv_card_title, R.drawable.home_img_card_line);

                // A segment is active strictly between its begin and end, by server time. If
                // several are active, the last one overwrites the maps.
                for (IOTCardSegent IOTCardSegent : IOTCardVO.getIOTCardSegents()) {
                    long curTime = ServerTimeManager.getInstance().getCurrentTime();
                    // Both bounds are strict. With begin 1000 and end 2000, time 1500 is active,
                    // but 1000 and 2000 are not.
                    if (IOTCardSegent.getDurationBegin() < curTime && IOTCardSegent.getDurationEnd() > curTime) {

                        // Stores the segment on the card object that AutoTraceHelper binds at the
                        // end of bindItem.
                        IOTCardVO.setTraceIOTCardSegent(IOTCardSegent);
                        segmentIdMap.put(position, IOTCardSegent.getId());
                        cardTitleMap.put(position, IOTCardSegent.getCardTitle());

                        bindFlags(position, helper, IOTCardSegent);
                        bindCover(helper, IOTCardSegent);

                        // Only styles 1 and 2 have a subtitle.
                        if (IOTCardVO.getCardStyle() == 2 || IOTCardVO.getCardStyle() == 1) {
                            // An empty subtitle shows a placeholder line. Style 2 also hides its
                            // subtitle frame.
                            boolean isEmpty = CountFormatUtils.isEmpty(IOTCardSegent.getCardSubTitle());
                            if (isEmpty) {
                                if (IOTCardVO.getCardStyle() == 1) {
                                    // Style 1 keeps its subtitle view and shows the short
                                    // placeholder line.
                                    helper.setBackgroundRes(R.id.tv_card_subtitle, R.drawable.home_img_card_line);
                                } else {
                                    helper.setBackgroundRes(R.id.fra_card_subtitle, R.drawable.home_img_card_line_long);
                                    helper.setVisible(R.id.fra_card_subtitle, false);
                                }
                            } else {
                                helper.setText(R.id.tv_card_subtitle, IOTCardSegent.getCardSubTitle());
                                // A background of 0 removes the placeholder behind real subtitle
                                // text.
                                helper.setBackgroundRes(R.id.tv_card_subtitle, 0);
                                if (IOTCardVO.getCardStyle() == 2) {
                                    helper.setVisible(R.id.fra_card_subtitle, true);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Portrait cards always take a single cell.
            lp.rowSpan = 1;
            lp.colSpan = 1;
            view.setLayoutParams(lp);

            helper.setText(R.id.tv_card_title, "");
            helper.setBackgroundRes(R.id.tv_card_title, R.drawable.home_img_card_line);
            // Resets the cover and hides the icons before the segment loop, so a reused view does
            // not show the previous card's state; bindFlags shows the icons again when the segment
            // allows it.
            helper.setImageResource(R.id.iv_card_cover, R.drawable.shape_radius_4px_white_ten);
            helper.setVisible(R.id.iv_secondary_page, false);
            helper.setVisible(R.id.iv_card_play, false);
            helper.setVisible(R.id.iv_card_play_bg, false);

            for (IOTCardSegent IOTCardSegent : IOTCardVO.getIOTCardSegents()) {
                long curTime = ServerTimeManager.getInstance().getCurrentTime();
                if (IOTCardSegent.getDurationBegin() < curTime && IOTCardSegent.getDurationEnd() > curTime) {

                    IOTCardVO.setTraceIOTCardSegent(IOTCardSegent);
                    segmentIdMap.put(position, IOTCardSegent.getId());
                    cardTitleMap.put(position, IOTCardSegent.getCardTitle());
                    bindFlags(position, helper, IOTCardSegent);
                    bindCover(helper, IOTCardSegent);
                }
            }
        }

        // Binds the card for tracing on the whole item view and, below, on the play button.
        AutoTraceHelper.bindData(helper.itemView, "Recommend_Adapter_ItemView", IOTCardVO);

        AutoTraceHelper.bindData(helper.getView(R.id.iv_card_play_bg), "Recommend_Adapter_ItemView_Play", IOTCardVO);
        // Cards skipped here get no play click listener and no play-state icons.
        if (!showAllControls && !(IOTCardVO.getCardStyle() == (1))) {
            return;
        }

        // Routes taps on the play button to the fragment's child-click listener, which checks for
        // this view id.
        helper.addOnClickListener(R.id.iv_card_play_bg);
        // Same "cardId,segmentId" format as RecommendFragmentH.togglePlay. With no active segment,
        // the map value is null.
        String cardKey = IOTCardVO.getId() + "," + segmentIdMap.get(position);
        // The key has the same "cardId,segmentId" format as the fragment's toggle, so the icons
        // here follow the state that toggle changes.
        boolean isPlaying = PlayStateModule.getInstance().isPlaying(cardKey);
        helper.setImageResource(R.id.iv_card_play, isPlaying ? R.drawable.car_icon_homecard_pause : R.drawable.car_icon_homecard_play);
        // The playing state shows the pause icon on the card together with the recommend_play
        // background, and the stopped state shows the reverse.
        helper.setImageResource(R.id.iv_card_play_bg, isPlaying ? R.drawable.recommend_play : R.drawable.recommend_pause);
        if (isPlaying) {
            // Last playing card bound wins.
            currentPlayPosition = position;
        }
    }

    /**
     * Sets both the cover and the title from the segment.
     */
    private void bindCover(BaseViewHolder helper, IOTCardSegent IOTCardSegent) {
        String verticalCover = IOTCardSegent.getVerticalCover();
        // Landscape uses the large cover, portrait the vertical one.
        String cover = DeviceUtil.isLandscape() ? IOTCardSegent.getLargeCover() : verticalCover;
        // Shows the rounded placeholder drawable until the image loads, with 4px corners.
        ImageLoader.displayImage(helper.itemView,
                (ImageView) helper.getView(R.id.iv_card_cover),
                cover,
                R.drawable.shape_radius_4px_white_ten,
                ResourceUtils.getDimension(R.dimen.size_4px),
                ImageLoader.ImageCornerType.DEFAULT);

        // An empty title keeps the placeholder line, and a real title clears that background.
        if (CountFormatUtils.isEmpty(IOTCardSegent.getCardTitle())) {
            helper.setText(R.id.tv_card_title, "");
            helper.setBackgroundRes(R.id.tv_card_title, R.drawable.home_img_card_line);
        } else {
            helper.setText(R.id.tv_card_title, IOTCardSegent.getCardTitle());
            helper.setBackgroundRes(R.id.tv_card_title, 0);
        }

    }

    /**
     * A value of 1 means true and anything else false. The stored flags drive
     * RecommendFragmentH.onItemClick.
     */
    private void bindFlags(int position, BaseViewHolder helper, IOTCardSegent IOTCardSegent) {
        // The secondary-page icon follows the flag, so its visibility always matches what
        // isSecondaryPage reports.
        if (IOTCardSegent.getIsSecondaryPage() == 1) {
            secondaryPageMap.put(position, true);
            helper.setVisible(R.id.iv_secondary_page, true);
        } else {
            secondaryPageMap.put(position, false);
            helper.setVisible(R.id.iv_secondary_page, false);
        }
        // The one-key flag also decides whether the play icon and its button are shown, so a card
        // without one-key play has no play button to tap.
        if (IOTCardSegent.getIsOneKeyPlay() == 1) {
            oneKeyPlayMap.put(position, true);
            helper.setVisible(R.id.iv_card_play, true);
            helper.setVisible(R.id.iv_card_play_bg, true);
        } else {
            oneKeyPlayMap.put(position, false);
            helper.setVisible(R.id.iv_card_play, false);
            helper.setVisible(R.id.iv_card_play_bg, false);
        }
    }
}
