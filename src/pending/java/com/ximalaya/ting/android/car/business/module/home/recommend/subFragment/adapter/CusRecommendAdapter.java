/*
 * Binds the home recommendation list, whose items come in four types: recommended album cards,
 * track stream cards, dated track cards and rank cards. A track card holds several segments, each
 * covering a span of play position. Binding scans the segments against PlayProgressManager's
 * current position, stores the playing one on the card as its traced segment, and shows play state
 * through PlayStateModule or PlayerController. The traced segment then feeds the position-based
 * getters (album id, router, router type, algorithm type, one-key play) a host reads after clicks.
 * Rank cards repeat the three-cover rank layout and attach trace data with rank and album ids.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.CustomizedRecomeMultiItem;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.cover.CoverResolver;
import com.ximalaya.ting.android.car.playback.progress.PlayProgressManager;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardSegent;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTCoverString;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CusRecommendAdapter extends XmCarBaseMultiItemAdapter<CustomizedRecomeMultiItem, BaseViewHolder> {
    /**
     * Adapter position of the last bound card whose content was playing. It starts at -1 and is
     * written only by bindTrackCard.
     */
    private int playPosition = -1;

    public CusRecommendAdapter(List<CustomizedRecomeMultiItem> data) {
        super(data);
        // One wide-screen check picks the layout of every type, once, at construction. Type 4 uses
        // the same two layout resources as the rank adapter.
        boolean isHighQualityPhone = DeviceUtils.isWideScreen();
        addItemType(1, isHighQualityPhone ? 2131427520 : 2131427521);
        addItemType(2, isHighQualityPhone ? 2131427518 : 2131427519);
        addItemType(3, isHighQualityPhone ? 2131427522 : 2131427523);
        addItemType(4, isHighQualityPhone ? 2131427524 : 2131427525);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomizedRecomeMultiItem item) {
        // Both track card types are bound with itemType 1, so the segment cover strip and exposure
        // tracing also run for dated cards. Rank cards get empty fallback covers.
        int index = helper.getAdapterPosition();
        switch (item.getItemType()) {
            case 2:
                bindRecommendAlbum(helper, item);
                break;
            case 1:
                bindTrackCard(helper, item, index, 1);
                break;
            case 3:
                bindDateAndCard(helper, item, index, 1);
                break;
            case 4:
                bindRank(helper, item, "", "", "");
                break;
            default:
                break;
        }
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Returns the id of the card's traced segment. It returns -1 for an out-of-range position or
     * when no segment is traced. bindTrackCard sets the traced segment when it finds a playing
     * one, so the answer follows what was last bound.
     */
    public long getAlbumId(int position) {
        long itemId = -1;
        if (position >= 0 && position < this.getData().size()) {
            CustomizedRecomeMultiItem item = this.getData().get(position);
            if (CollectionUtils.isNotEmpty(getTraceSegment(item))) {
                itemId = getTraceSegment(item).getId();
            }
        }
        return itemId;
    }

    /**
     * Same lookup as getAlbumId, returning the traced segment's router, or an empty string.
     */
    public String getItemRouter(int position) {
        String itemId = "";
        if (position >= 0 && position < this.getData().size()) {
            CustomizedRecomeMultiItem item = this.getData().get(position);
            if (CollectionUtils.isNotEmpty(getTraceSegment(item))) {
                itemId = getTraceSegment(item).getRouter();
            }
        }
        return itemId;
    }

    /**
     * Same lookup; it defaults to router type 1 when no segment is traced, and isCardPlaying
     * treats that value as the plain card-segment case.
     */
    public Integer getItemRouterType(int position) {
        Integer type = 1;
        if (position >= 0 && position < this.getData().size()) {
            CustomizedRecomeMultiItem item = this.getData().get(position);
            if (CollectionUtils.isNotEmpty(getTraceSegment(item))) {
                type = getTraceSegment(item).getRouterType();
            }
        }
        return type;
    }

    /**
     * 绑定有日期的卡片
     */
    private void bindDateAndCard(BaseViewHolder helper, CustomizedRecomeMultiItem item, int position, int itemType) {
        // Date and week are shown only on wide screens with a non-empty day. Otherwise both views
        // are hidden, so a recycled view does not keep an earlier date.
        if (DeviceUtils.isWideScreen() && StringUtils.isNotEmpty(item.getIOTCardVO().getDay())) {
            helper.setVisible(R.id.dateTv, true);
            helper.setVisible(R.id.weekTv, true);
            helper.setText(R.id.dateTv, item.getIOTCardVO().getDay());
            helper.setText(R.id.weekTv, item.getIOTCardVO().getWeek());
        } else {
            helper.setVisible(R.id.dateTv, false);
            helper.setVisible(R.id.weekTv, false);
        }
        bindTrackCard(helper, item, position, itemType);
    }

    /**
     * The three cover arguments are used only by the announcer branch, as fallbacks for slots with
     * no announcer; convert passes empty strings.
     */
    private void bindRank(BaseViewHolder helper, CustomizedRecomeMultiItem item, String firstCover
            , String secondCover, String thirdCover) {
        // Rank type 2 reads albums, 1 tracks and 3 announcers. In each branch the first entry also
        // sets the name and count, and albums use a large first cover and middle covers after it.
        switch (item.getmRankType()) {
            case 2:
                List<IOTAlbumFull> fullArrayList = item.getmRankAlbum();
                if (fullArrayList != null && fullArrayList.size() >= 1) {
                    IOTAlbumFull album = fullArrayList.get(0);
                    String firstCu = CoverResolver.getAlbumLargeCover(album);
                    helper.setText(R.id.name, album.getTitle());
                    helper.setText(R.id.play_count, StringUtils.formatCount(album.getPlayCount()));
                    loadCover(helper, firstCu, album.getType(), album.isDuJia(), R.id.cover_first);
                }

                if (fullArrayList != null && fullArrayList.size() >= 2) {
                    IOTAlbumFull album = fullArrayList.get(1);
                    String secondCu = CoverResolver.getAlbumMiddleCover(album);
                    loadCover(helper, secondCu, album.getType(), album.isDuJia(), R.id.cover_second);
                }

                if (fullArrayList != null && fullArrayList.size() >= 3) {
                    IOTAlbumFull album = fullArrayList.get(2);
                    String thirdCover1 = CoverResolver.getAlbumMiddleCover(album);
                    loadCover(helper, thirdCover1, album.getType(), album.isDuJia(), R.id.cover_third);
                }
                break;
            case 1:
                List<IOTTrackFull> tracks = item.getRankTrack();
                if (tracks != null && tracks.size() >= 1) {
                    IOTTrackFull track = tracks.get(0);
                    String firstCu = CoverResolver.getTrackCover(track);
                    helper.setText(R.id.name, track.getTitle());
                    helper.setText(R.id.play_count, StringUtils.formatCount(track.getPlayCount()));
                    loadCover(helper, firstCu, track.getType(), false, R.id.cover_first);
                }

                if (tracks != null && tracks.size() >= 2) {
                    IOTTrackFull track = tracks.get(1);
                    String secondCu = CoverResolver.getTrackCover(track);
                    loadCover(helper, secondCu, track.getType(), false, R.id.cover_second);
                }

                if (tracks != null && tracks.size() >= 3) {
                    IOTTrackFull track = tracks.get(2);
                    String thirdCover1 = CoverResolver.getTrackCover(track);
                    loadCover(helper, thirdCover1, track.getType(), false, R.id.cover_third);
                }
                break;
            case 3:
                List<IOTAnnouncer> announcers = item.getRankAnnouncer();
                String firstCu = firstCover;
                if (announcers != null && announcers.size() >= 1) {
                    IOTAnnouncer announcer = announcers.get(0);
                    firstCu = announcer.getSmallPic();
                    helper.setText(R.id.name, announcer.getNickname());
                    helper.setText(R.id.play_count, StringUtils.formatCount(announcer.getFollowerCount()));
                }
                String secondCu = secondCover;
                if (announcers != null && announcers.size() >= 2) {
                    IOTAnnouncer announcer = announcers.get(1);
                    secondCu = announcer.getSmallPic();
                }
                String thirdCu = thirdCover;
                if (announcers != null && announcers.size() >= 3) {
                    IOTAnnouncer announcer = announcers.get(2);
                    thirdCu = announcer.getSmallPic();
                }
                loadCover(helper, firstCu, 5, false, R.id.cover_first);
                loadCover(helper, secondCu, 5, false, R.id.cover_second);
                loadCover(helper, thirdCu, 5, false, R.id.cover_third);
                break;
        }
        helper.addOnClickListener(R.id.rl_content);
        helper.addOnClickListener(R.id.cover_first);
        helper.addOnClickListener(R.id.cover_second);
        helper.addOnClickListener(R.id.cover_third);
        // The title is trimmed for display, while the trace value below keeps the untrimmed name.
        helper.setText(R.id.title, item.getRankTabVO().rankName.trim());
        Map<String, String> params = new HashMap<>();
        params.put("rank_name", "" + item.getRankTabVO().rankName);
        params.put("rank_id", "" + item.getRankTabVO().rankId);
        // Per-cover trace data reads getmRankAlbum whatever the rank type. A cover gets rank and
        // album ids only when that list reaches its index.
        if (item.getmRankAlbum() != null && item.getmRankAlbum().size() >= 1) {
            AutoTraceHelper.bindTraceData(helper.getView(R.id.cover_first)
                    , ""
                    , new HashMap<String, String>() {
                        {
                            put("rank_id", "" + item.getRankTabVO().rankId);
                            put("album_id", "" + item.getmRankAlbum().get(0).getId());
                        }
                    });
        }

        if (item.getmRankAlbum() != null && item.getmRankAlbum().size() >= 2) {
            AutoTraceHelper.bindTraceData(helper.getView(R.id.cover_second)
                    , ""
                    , new HashMap<String, String>() {
                        {
                            put("rank_id", "" + item.getRankTabVO().rankId);
                            put("album_id", "" + item.getmRankAlbum().get(1).getId());
                        }
                    });
        }

        if (item.getmRankAlbum() != null && item.getmRankAlbum().size() >= 3) {
            AutoTraceHelper.bindTraceData(helper.getView(R.id.cover_third)
                    , ""
                    , new HashMap<String, String>() {
                        {
                            put("rank_id", "" + item.getRankTabVO().rankId);
                            put("album_id", "" + item.getmRankAlbum().get(2).getId());
                        }
                    });
        }

        // The whole card carries the rank name and id, separate from the per-cover maps.
        AutoTraceHelper.bindTraceData(helper.itemView, "", params);
    }

    /**
     * 绑定推荐专辑
     */
    private void bindRecommendAlbum(BaseViewHolder helper, CustomizedRecomeMultiItem item) {
        // Expects a non-null album and announcer. The track count, written as the number followed
        // by 集, is set only when DeviceUtils.shouldShowTrackCount allows it.
        IOTAlbumFull album = item.getRecomeAlbum();
        helper.setText(R.id.title, album.getTitle().trim());
        helper.setText(R.id.play_count, StringUtils.formatCount(album.getPlayCount()));
        helper.setText(R.id.tv_author_name, album.getAnnouncer().getNickname());
        CarCoverView select = helper.getView(R.id.album_cover_image);
        select.bindAlbum(album);
        if (DeviceUtils.shouldShowTrackCount()) {
            helper.setText(R.id.track_count
                    , String.format(Locale.getDefault(), "%d集", album.getIncludeTrackCount()));
        }

        Map<String, String> params = new HashMap<>();
        params.put("album_id", "" + album.getId());
        AutoTraceHelper.bindTraceData(helper.itemView, "album_card", params);
    }

    /**
     * 解析专辑id
     */
    private long parseAlbumId(String url) {
        // Returns -1 for an empty router or a missing albumId query parameter. A router whose
        // albumId parameter is 123 gives 123, while a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        String param = uri.getQueryParameter("albumId");
        if (TextUtils.isEmpty(param)) {
            return -1;
        }
        return Long.parseLong(param);
    }

    /**
     * Same lookup as getAlbumId, returning the traced segment's algorithm type, or -1.
     */
    public long getAlgorithmType3(int position) {
        long itemId = -1;
        if (position >= 0 && position < this.getData().size()) {
            CustomizedRecomeMultiItem item = this.getData().get(position);
            if (CollectionUtils.isNotEmpty(getTraceSegment(item))) {
                itemId = getTraceSegment(item).getAlgorithmType();
            }
        }
        return itemId;
    }

    private void bindTrackCard(BaseViewHolder helper, CustomizedRecomeMultiItem item, int index, int itemType) {
        IOTCardVO cardParam = item.getIOTCardVO();

        // Takes the first segment whose span contains the current play position and records it on
        // the card as the traced segment, which the position getters read later.
        IOTCardSegent playSegment = null;
        for (IOTCardSegent cardSegent : cardParam.getIOTCardSegments()) {
            if (isSegmentPlaying(cardSegent)) {
                playSegment = cardSegent;
                item.getIOTCardVO().setTraceIOTCardSegent(playSegment);
                break;
            }
        }

        // When no segment is playing, the card's traced segment (or else its first segment) is
        // shown, so a recycled view does not keep another card's content.
        if (playSegment != null) {
            bindSegment(helper, playSegment, itemType);
            traceCardExposure(helper, itemType, cardParam, playSegment);
        } else {
            IOTCardSegent shownSegment = getTraceSegment(item);
            if (shownSegment == null && !cardParam.getIOTCardSegments().isEmpty()) {
                shownSegment = cardParam.getIOTCardSegments().get(0);
            }
            if (shownSegment != null) {
                bindSegment(helper, shownSegment, itemType);
            }
        }

        // Play state is computed from the playing segment only, so a card with no segment in range
        // always shows the not-playing drawables.
        boolean playing = isCardPlaying(cardParam, playSegment);

        // The icon view and the play button both swap drawables by play state, and the button's
        // tap arrives as a child click.
        helper.setImageResource(2131231061, playing ? 2131165439 : 2131165440);
        helper.setImageResource(R.id.playBtn, playing ? 2131165672 : 2131165671);
        helper.addOnClickListener(R.id.playBtn);

        if (playing) {
            // Only a playing card writes playPosition, using its position at bind time.
            playPosition = helper.getAdapterPosition();
        }
    }

    /**
     * Called only with a non-null playing segment. Tracing applies to itemType 1, which convert
     * passes for both track card types.
     */
    private void traceCardExposure(BaseViewHolder helper, int itemType, IOTCardVO musicPlayerView, IOTCardSegent playSegment) {
        if (itemType == 1) {
            Map<String, String> params = new HashMap<>();
            params.put("card_id", "" + musicPlayerView.getId());
            params.put("card_segent_id", "" + playSegment.getId());
            params.put("card_title", "" + playSegment.getCardTitle());
            AutoTraceHelper.bindTraceData(helper.itemView, "track_stream_card", params);
        }
    }

    private void loadCover(BaseViewHolder helper, String url, int type, boolean isDuJia, int viewId) {
        CarCoverView imageView = helper.getView(viewId);
        imageView.bindData(url, type, isDuJia);
    }

    /**
     * Works like parseAlbumId but reads the liveId query parameter; Long.valueOf throws
     * NumberFormatException on a non-numeric value.
     */
    public long parseLiveId(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        String s = uri.getQueryParameter("liveId");
        if (TextUtils.isEmpty(s)) {
            return -1;
        }
        return Long.valueOf(s);
    }

    /**
     * Empty titles are written as empty strings rather than skipped, so a recycled view is always
     * overwritten.
     */
    private void bindSegment(BaseViewHolder helper, IOTCardSegent segent, int itemType) {
        if (StringUtils.isEmpty(segent.getCardTitle())) {
            helper.setText(R.id.tv_track_title, "");
        } else {
            helper.setText(R.id.tv_track_title, segent.getCardTitle());
        }
        String verticalCover = segent.getVerticalCover();
        // Wide screens take the large cover; other screens keep the vertical one.
        verticalCover = DeviceUtils.isWideScreen() ? segent.getLargeCover() : verticalCover;
        CarCoverView imageView = helper.getView(R.id.cover_img);
        imageView.bindDataWithOutTag(verticalCover);
        if (StringUtils.isEmpty(segent.getCardSubTitle())) {
            helper.setText(R.id.tv_album_title, "");
        } else {
            helper.setText(R.id.tv_album_title, segent.getCardSubTitle());
        }
        // The cover strip uses each cover's middle size. On a wide screen, a slot past the list's
        // end gets a background resource instead. With a null list the strip is left unchanged.
        if (itemType == 1) {
            List<IOTCoverString> coverList = segent.getCoverList();
            if (coverList != null) {
                if (coverList.size() >= 1) {
                    CarCoverView imageViewFirst = helper.getView(R.id.cover_first);
                    imageViewFirst.bindDataWithOutTag(coverList.get(0).getMiddle());
                }
                if (coverList.size() >= 2) {
                    CarCoverView imageViewSecond = helper.getView(R.id.cover_second);
                    imageViewSecond.bindDataWithOutTag(coverList.get(1).getMiddle());
                } else {
                    if (DeviceUtils.isWideScreen()) {
                        helper.getView(R.id.cover_second).setBackgroundResource(2131165529);
                    }
                }
                if (coverList.size() >= 3) {
                    CarCoverView imageViewThird = helper.getView(R.id.cover_third);
                    imageViewThird.bindDataWithOutTag(coverList.get(2).getMiddle());
                } else {
                    if (DeviceUtils.isWideScreen()) {
                        helper.getView(R.id.cover_third).setBackgroundResource(2131165528);
                    }
                }
            }
        }
        // The icon and the play button appear only when getIsOneKeyPlay equals 1.
        final boolean visible = segent.getIsOneKeyPlay() == 1;
        helper.setVisible(2131231061, visible);
        helper.setVisible(R.id.playBtn, visible);
    }

    /**
     * 获取推荐一键play权限
     */
    public boolean isOneKeyPlayAt(int postion) {

        // True only for an in-range position whose traced segment exists and allows one-key play.
        if (postion >= 0 && postion < this.getData().size()) {
            CustomizedRecomeMultiItem item = this.getData().get(postion);
            if (CollectionUtils.isNotEmpty(getTraceSegment(item)) && getTraceSegment(item).getIsOneKeyPlay() == 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断专辑中的音频是否在播放
     */
    public boolean isSegmentPlaying(IOTCardSegent segment) {
        // The begin bound is inclusive and the end bound strict. With begin 1000 and end 5000,
        // position 1000 gives true, 1001 gives true and 5000 gives false.
        long position = PlayProgressManager.getInstance().getCurrentPosition();
        if (segment == null) return false;
        return segment.getDurationBegin() <= position && segment.getDurationEnd() > position;
    }

    /**
     * 判断卡片是否在播放
     */
    public boolean isCardPlaying(IOTCardVO cardParam, IOTCardSegent select) {
        // Without a playing segment the card is never reported as playing.
        if (cardParam == null || select == null) return false;

        long cardId = cardParam.getId();
        long segeneId = select.getId();
        long algorithmType3 = select.getAlgorithmType();
        int routerType = select.getRouterType();
        boolean playing = false;

        // Router type 2 checks the album id taken from the router, and 3 checks the live id. Any
        // other type asks PlayerController whether card, segment and algorithm type match and
        // playback is running. For example, a router whose albumId parameter is 123 counts as
        // playing exactly when PlayStateModule reports album 123 playing; a missing parameter
        // checks album -1.
        if (routerType == 2) {
            long albumId = parseAlbumId(select.getRouter());
            playing = PlayStateModule.getInstance().isAlbumPlaying(albumId);
        } else if (routerType == 3) {
            long liveId = parseLiveId(select.getRouter());
            playing = PlayStateModule.getInstance().isLivePlaying(liveId);
        } else {
            playing = PlayerController.isCurrentCardSegment(cardId, segeneId, algorithmType3);
            playing = playing && PlayerController.isPlaying();
        }
        return playing;
    }

    /**
     * Returns the card's traced segment, or null when the item, its card or the segment is
     * missing.
     */
    private IOTCardSegent getTraceSegment(CustomizedRecomeMultiItem item) {
        if (item != null && item.getIOTCardVO() != null && item.getIOTCardVO().getTraceIOTCardSegent() != null) {
            return item.getIOTCardVO().getTraceIOTCardSegent();
        }
        return null;
    }

}
