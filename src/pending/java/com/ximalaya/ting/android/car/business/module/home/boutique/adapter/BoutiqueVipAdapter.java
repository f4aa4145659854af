/*
 * Binds a mixed list of boutique cards (item type 1) and albums (item type 2), with row layouts
 * chosen by screen orientation when the adapter is built. For a card, convert picks the segment
 * whose time window contains the current play-progress time, draws its cover and titles, and
 * records that segment's id, title, algorithm type, router, router type and flags in maps keyed by
 * the item's position minus the header count. The public getters read those maps back for a
 * position and supply defaults when nothing is stored, so they reflect only rows that have already
 * been bound. convert also records the position of the last bound item found playing.
 */
package com.ximalaya.ting.android.car.business.module.home.boutique.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.BoutiqueMultiItem;
import com.ximalaya.ting.android.car.business.module.home.boutique.BoutiqueVipFragment;
import com.ximalaya.ting.android.car.carbusiness.helper.PlayerController;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardSegent;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.player.progress.PlayProgressManager;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BoutiqueVipAdapter extends
        XmCarBaseMultiItemAdapter<BoutiqueMultiItem, BaseViewHolder> {

    /**
     * Segment id per data position (layout position minus header count), written while a card is
     * bound and read by getSegmentId and by the play-state check in convert.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Long> segmentIds = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> segmentTitles = new HashMap<>();
    private Map<Integer, Long> algorithmIds = new HashMap<>();
    private Map<Integer, String> routers = new HashMap<>();
    /**
     * Router type of the bound segment; getRouterType ignores it and returns 1 when no router is
     * stored for the position.
     */
    private Map<Integer, Integer> routerTypes = new HashMap<>();
    private Map<Integer, Boolean> secondaryPageFlags = new HashMap<>();
    private Map<Integer, Boolean> oneKeyPlayFlags = new HashMap<>();

    private boolean showPlayControls = true;
    /**
     * Position of the most recently bound item found playing, or -1 until one is found; card rows
     * store helper.getPosition(), album rows helper.getAdapterPosition().
     */
    private int playingPosition = -1;

    public BoutiqueVipAdapter(
            BoutiqueVipFragment fragment,
            List<BoutiqueMultiItem> data
    ) {
        super(data);
        // Type 1 rows are cards and type 2 rows are albums; the landscape layouts are the _al
        // variants.
        if (DeviceUtils.isLandscape()) {
            addItemType(1, R.layout.car_item_boutique_al);
            addItemType(2, R.layout.car_item_album_horizontal_al);
        } else {
            addItemType(1, R.layout.car_item_boutique);
            addItemType(2, R.layout.car_item_album_horizontal);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BoutiqueMultiItem item) {
        if (item.getItemType() == 1) {
            IOTCardVO card = item.getCard();
            // The maps are keyed by data position, so headers are subtracted from the layout
            // position; with one header, layout position 3 gives key 2.
            int position = helper.getLayoutPosition() - getHeaderLayoutCount();

            // Landscape cards get a fixed width and full height; portrait cards get full width and
            // a fixed height.
            if (DeviceUtils.isLandscape()) {
                helper.itemView.setLayoutParams(new ConstraintLayout.LayoutParams(
                        ResourceUtils.getDimensionPixelSize(R.dimen.car_card_segment_item_width_v),
                        ConstraintLayout.LayoutParams.MATCH_PARENT));
            } else {
                helper.itemView.setLayoutParams(new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ResourceUtils.getDimensionPixelSize(R.dimen.car_card_segment_item_height_v)));
            }

            List<IOTCardSegent> segments = card.getIOTCardSegments();
            // These entries are cleared first, so a card with no segment live right now reads back
            // -1 for its segment and algorithm ids and an empty router, which getRouterType then
            // maps to type 1.
            segmentIds.remove(position);
            algorithmIds.remove(position);
            routers.remove(position);
            for (IOTCardSegent segment : segments) {
                // 只绑定当前时间段内生效的片段
                long postion = PlayProgressManager.getInstance().getCurrentTime();
                // A segment matches only when the current time lies strictly inside its window:
                // with begin 100 and end 200, time 150 matches, while 100 or 200 does not. If
                // several segments match, the last one in the list overwrites the stored values.
                if (segment.getDurationBegin() < postion && segment.getDurationEnd() > postion) {
                    card.setTraceIOTCardSegent(segment);
                    segmentIds.put(position, segment.getId());
                    segmentTitles.put(position, segment.getCardTitle());
                    algorithmIds.put(position, segment.getAlgorithmType());
                    routers.put(position, segment.getRouter());
                    routerTypes.put(position, segment.getRouterType());

                    bindSegmentFlags(position, helper, segment);

                    bindCover(helper, segment);

                    TextView tvTitle = (TextView) helper.getView(R.id.tv_card_title);
                    // Cover, title and flags are already bound at this point; the subtitle
                    // handling below applies only to card styles 1 and 2, so any other style moves
                    // on to the next segment here.
                    if (card.getCardStyle() != 2
                            && card.getCardStyle() != 1) {
                        continue;
                    }

                    // With no subtitle, style 1 lets the title use two lines and hides the
                    // subtitle view, while style 2 keeps one line and sets a gradient on
                    // cover_tips_bg but leaves it invisible. With a subtitle, the title is held to
                    // one line and the subtitle is shown with no background.
                    if (StringUtils.isEmpty(segment.getCardSubTitle())) {
                        if (card.getCardStyle() == 1) {
                            tvTitle.setMaxLines(2);
                            helper.setGone(R.id.tv_sub_title, false);
                        } else {
                            tvTitle.setMaxLines(1);
                            helper.setBackgroundRes(
                                    R.id.cover_tips_bg,
                                    R.drawable.car_gradient_black);
                            helper.setVisible(R.id.cover_tips_bg, false);
                        }
                    } else {
                        tvTitle.setMaxLines(1);
                        helper.setGone(R.id.tv_sub_title, true);
                        helper.setText(R.id.tv_sub_title, segment.getCardSubTitle());
                        helper.setBackgroundRes(R.id.tv_sub_title, 0);
                    }
                }
            }

            AutoTraceHelper.bindData(helper.itemView, "Boutique_Adapter_ItemView", card);
            AutoTraceHelper.bindData(helper.getView(R.id.place_play), "Boutique_Adapter_ItemView_Play", card);


            if (showPlayControls || card.getCardStyle() == 1) {
                helper.addOnClickListener(R.id.place_play);

                long cardId = card.getId();
                long segmentId = segmentIds.get(position) != null ?
                        segmentIds.get(position) : -1;
                long algorithmType = algorithmIds.get(position) != null ?
                        algorithmIds.get(position) : -1;
                boolean isPlaying = false;
                // Router type 2 tests the album id from the router's albumId query parameter, and
                // type 3 tests the live id from liveId. Any other type, including the default 1
                // when no router exists, compares the card, segment and algorithm ids with the
                // player's current card and also requires the player to be playing.
                int routerType = getRouterType(position);
                if (routerType == 2) { //专辑播放
                    PlayStateModule playStatModule = PlayStateModule.getInstance();
                    isPlaying = playStatModule.isAlbumPlaying(parseAlbumId(getRouter(position)));
                } else if (routerType == 3) { //直播播放
                    PlayStateModule playStatModule = PlayStateModule.getInstance();
                    isPlaying = playStatModule.isLivePlaying(parseLiveId(getRouter(position)));
                } else { //甄选播放
                    if (PlayerController.isCurrentCard(cardId, segmentId, algorithmType)
                            && PlayerController.isPlaying()) {
                        isPlaying = true;
                    }
                }
                // The two views take opposite icon sets: while playing, iv_card_play shows
                // car_ic_play and place_play shows car_icon_pause.
                helper.setImageResource(R.id.iv_card_play, isPlaying ? R.drawable.car_ic_play : R.drawable.car_ic_pause);
                helper.setImageResource(R.id.place_play, isPlaying ? R.drawable.car_icon_pause : R.drawable.car_icon_play);
                if (isPlaying) {
                    playingPosition = helper.getPosition();
                }
            }
        } else if (item.getItemType() == 2) {
            IOTAlbumFull album = item.getAlbum();

            AutoTraceHelper.bindData(helper.itemView, "Boutique_Adapter_ItemView", album);

            PlayStateModule playStateModule = PlayStateModule.getInstance();
            // An album row counts as playing when it is the player's current album; its title is
            // then drawn green, otherwise in the hint text colour.
            boolean isPlaying = playStateModule.isCurrentAlbum(album.getId());

            if (DeviceUtils.isLandscape()) {
                helper.setText(R.id.tv_title, album.getTitle())
                        .setText(R.id.tv_play_count, StringUtils.formatPlayCount(album.getPlayCount()));
                helper.setTextColor(R.id.tv_title, isPlaying ?
                        mContext.getResources().getColor(R.color.car_color_green) :
                        mContext.getResources().getColor(R.color.car_color_hint_text));

                CarCoverView carCoverView = helper.getView(R.id.iv_cover);
                carCoverView.bindAlbum(album);
            } else {
                // tv_ting is filled only when the layout contains it, and a missing announcer
                // gives an empty string.
                View view = helper.getView(R.id.tv_ting);
                if (view != null) {
                    helper.setText(R.id.tv_ting,
                            album.getAnnouncer() != null ? album.getAnnouncer().getNickname() : "");
                }
                CarCoverView carAlbumCoverView =
                        (CarCoverView) helper.getView(R.id.car_cover_view);
                carAlbumCoverView.bindAlbum(album);

                helper.setText(R.id.tv_album_title, album.getTitle() != null ? album.getTitle() : "");
                helper.setTextColor(R.id.tv_album_title, isPlaying ?
                        mContext.getResources().getColor(R.color.car_color_green) :
                        mContext.getResources().getColor(R.color.car_color_hint_text));

                // The track count gets the 集 suffix, so an album with 12 tracks shows 12集.
                helper.setText(R.id.tv_track_count,
                        String.format(Locale.getDefault(), "%d集", album.getIncludeTrackCount()));
                helper.setText(R.id.tv_play_count,
                        StringUtils.formatPlayCount(album.getPlayCount()));
            }

            if (isPlaying) {
                playingPosition = helper.getAdapterPosition();
            }
        }

    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public String getRouter(int position) {
        // Returns the router stored for the position, or an empty string when nothing usable is
        // stored.
        return CollectionUtils.isNotEmpty(routers.get(position)) ? routers.get(position) : "";
    }

    public Integer getRouterType(int position) {
        // Defaults to type 1 whenever no router is stored, even if a router type was recorded,
        // which sends the play-state check in convert to the card-comparison branch.
        return CollectionUtils.isNotEmpty(routers.get(position)) ?
                routerTypes.get(position) : Integer.valueOf(1);
    }

    public long getAlgorithmId(int position) {
        return CollectionUtils.isNotEmpty(algorithmIds.get(position)) ?
                algorithmIds.get(position) : -1;
    }

    public long getSegmentId(int position) {
        return CollectionUtils.isNotEmpty(segmentIds.get(position)) ?
                segmentIds.get(position) : -1;
    }

    public boolean isOneKeyPlay(int position) {
        // The flag is stored only once a segment has been bound at that position; otherwise false
        // is returned.
        return CollectionUtils.isNotEmpty(oneKeyPlayFlags.get(position)) ?
                oneKeyPlayFlags.get(position) : false;
    }

    /**
     * Reads the albumId query parameter from a router URI, so a router whose query holds
     * albumId=123 yields 123. An empty router or a missing parameter gives -1, and a non-numeric
     * value makes Long.valueOf throw NumberFormatException.
     */
    private long parseAlbumId(String router){
        if (TextUtils.isEmpty(router)) {
            return -1;
        }
        Uri uri = Uri.parse(router);
        String id = uri.getQueryParameter("albumId");
        if (TextUtils.isEmpty(id)) {
            return -1;
        }

        return Long.valueOf(id);
    }

    public boolean isSecondaryPage(int position) {
        return CollectionUtils.isNotEmpty(secondaryPageFlags.get(position)) ?
                secondaryPageFlags.get(position) : false;
    }

    private void bindCover(BaseViewHolder helper, IOTCardSegent card) {
        String verticalCover = card.getVerticalCover();
        // Landscape uses the segment's large cover and portrait its vertical cover;
        // car_bg_subscribe_cover is the placeholder and the corners use the 8dp dimension.
        String cover = DeviceUtils.isLandscape() ? card.getLargeCover() : verticalCover;

        ImageLoader.displayCover(helper.itemView,
                (ImageView) helper.getView(R.id.iv_card_cover),
                cover,
                R.drawable.car_bg_subscribe_cover,
                ResourceUtils.getDimensionPixelSize(R.dimen.car_dp_8),
                ImageLoader.ImageScaleType.DEFAULT);

        // An empty card title clears the text and puts a black gradient behind it; a non-empty
        // title removes that background so that a reused view does not keep it.
        if (StringUtils.isEmpty(card.getCardTitle())) {
            helper.setText(R.id.tv_card_title, "");
            helper.setBackgroundRes(R.id.tv_card_title, R.drawable.car_drawable_gradient_black);
        } else {
            helper.setText(R.id.tv_card_title, card.getCardTitle());
            helper.setBackgroundRes(R.id.tv_card_title, 0);
        }
    }

    private void bindSegmentFlags(int position, BaseViewHolder helper, IOTCardSegent segment) {
        if (segment.getIsSecondaryPage() == 1) {
            secondaryPageFlags.put(position, true);
        } else {
            secondaryPageFlags.put(position, false);
        }

        // Both play views are shown only when one-key play is 1 and are hidden for any other
        // value.
        if (segment.getIsOneKeyPlay() == 1) {
            oneKeyPlayFlags.put(position, true);
            helper.setVisible(R.id.iv_card_play, true);
            helper.setVisible(R.id.place_play, true);
        } else {
            oneKeyPlayFlags.put(position, false);
            helper.setVisible(R.id.iv_card_play, false);
            helper.setVisible(R.id.place_play, false);
        }
    }

    /**
     * Parses the liveId query parameter the same way parseAlbumId parses albumId, returning -1 for
     * an empty router or a missing parameter.
     */
    public long parseLiveId(String router) {
        if (TextUtils.isEmpty(router)) {
            return -1;
        }
        Uri uri = Uri.parse(router);
        String id = uri.getQueryParameter("liveId");
        if (TextUtils.isEmpty(id)) {
            return -1;
        }

        return Long.valueOf(id);
    }
}
