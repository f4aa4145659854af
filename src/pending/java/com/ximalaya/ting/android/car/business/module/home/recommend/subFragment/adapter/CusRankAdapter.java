/*
 * Binds rank cards in a recycler list. Each CusRankMultiItem holds a rank tab plus lists of
 * tracks, albums or announcers, and convert picks a binder by rank type to fill the name, the
 * count and up to three cover views. After that binding, convert registers click listeners on the
 * card and the three covers, sets the rank title, and attaches trace data with rank and album ids
 * to each cover that has a matching album. Every cover goes through loadCover, which hands a URL,
 * a type and an exclusive flag to CarCoverView.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.CusRankMultiItem;
import com.ximalaya.ting.android.car.carbusiness.cover.CoverResolver;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.List;

public class CusRankAdapter extends XmCarBaseMultiItemAdapter<CusRankMultiItem, BaseViewHolder> {
    public CusRankAdapter(List<CusRankMultiItem> data) {
        super(data);
        // Only item type 1 is registered. Its layout resource is chosen once, at construction, by
        // DeviceUtils.isWideScreen, so a later change in screen width is not picked up.
        addItemType(1, DeviceUtils.isWideScreen() ? 2131427524 : 2131427525);
    }

    @Override
    protected void convert(BaseViewHolder helper, CusRankMultiItem item) {
        // Rank type 1 binds tracks, 2 albums and 3 announcers. Any other value skips the
        // type-specific binding but still gets the listeners, the title and the trace data below.
        switch (item.getRankType()) {
            case 1:
                convertSound(helper, item);
                // a sound rank also runs the album binding below
            case 2:
                convertAlbum(helper, item);
                break;
            case 3:
                convertAnnouncer(helper, item);
                break;
        }

        // Taps on the card body and on each cover arrive as separate child clicks, so the host can
        // tell which cover was tapped.
        helper.addOnClickListener(R.id.rl_content);
        helper.addOnClickListener(R.id.cover_first);
        helper.addOnClickListener(R.id.cover_second);
        helper.addOnClickListener(R.id.cover_third);

        helper.setText(R.id.title, item.getRankTabVO().rankName);

        // A cover gets its own trace map only when the album list reaches that index. For example,
        // two albums bind cover_first and cover_second and leave cover_third without trace data.
        // The check reads albums even for sound and announcer ranks.
        if (item.getAlbums() != null && item.getAlbums().size() >= 1) {
            AutoTraceHelper.bindTraceData(helper.getView(R.id.cover_first)
                    , ""
                    , new HashMap<String, String>() {
                        {
                            put("rank_id", "" + item.getRankTabVO().getRankId());
                            put("album_id", "" + item.getAlbums().get(0).getId());
                        }
                    });
        }

        if (item.getAlbums() != null && item.getAlbums().size() >= 2) {
            AutoTraceHelper.bindTraceData(helper.getView(R.id.cover_second)
                    , ""
                    , new HashMap<String, String>() {
                        {
                            put("rank_id", "" + item.getRankTabVO().getRankId());
                            put("album_id", "" + item.getAlbums().get(1).getId());
                        }
                    });
        }

        if (item.getAlbums() != null && item.getAlbums().size() >= 3) {
            AutoTraceHelper.bindTraceData(helper.getView(R.id.cover_third)
                    , ""
                    , new HashMap<String, String>() {
                        {
                            put("rank_id", "" + item.getRankTabVO().getRankId());
                            put("album_id", "" + item.getAlbums().get(2).getId());
                        }
                    });
        }
    }

    /**
     * Name and play count come from the first track only; the second and third tracks add only
     * their covers. Tracks always pass false as the exclusive flag.
     */
    private void convertSound(BaseViewHolder helper, CusRankMultiItem item) {
        List<IOTTrackFull> tracks = item.getTracks();

        if (tracks != null && tracks.size() >= 1) {
            IOTTrackFull track = tracks.get(0);
            String firstCover = CoverResolver.getTrackCover(track);
            helper.setText(R.id.name, track.getTitle());
            loadCover(helper, firstCover, track.getType(), false,R.id.cover_first);
            helper.setText(R.id.play_count, StringUtils.formatCount(track.getPlayCount()));
        }

        if (tracks != null && tracks.size() >= 2) {
            IOTTrackFull track = tracks.get(1);
            String secondCover = CoverResolver.getTrackCover(track);
            loadCover(helper, secondCover, track.getType(), false,R.id.cover_second);
        }

        if (tracks != null && tracks.size() >= 3) {
            IOTTrackFull track = tracks.get(2);
            String secondCover = CoverResolver.getTrackCover(track);
            loadCover(helper, secondCover, track.getType(), false,R.id.cover_third);
        }
    }

    /**
     * Same shape as the track binder, but the first album uses the large cover and the other two
     * the middle cover, and each album's isDuJia flag is passed through.
     */
    private void convertAlbum(BaseViewHolder helper, CusRankMultiItem item) {
        List<IOTAlbumFull> albums = item.getAlbums();
        if (albums != null && albums.size() >= 1) {
            IOTAlbumFull album = albums.get(0);
            String firstCover = CoverResolver.getAlbumLargeCover(album);
            helper.setText(R.id.name, album.getTitle());
            loadCover(helper, firstCover, album.getType(), album.isDuJia(),R.id.cover_first);
            helper.setText(R.id.play_count, StringUtils.formatCount(album.getPlayCount()));
        }

        if (albums != null && albums.size() >= 2) {
            IOTAlbumFull album = albums.get(1);
            String secondCover = CoverResolver.getAlbumMiddleCover(album);
            loadCover(helper, secondCover, album.getType(), album.isDuJia(),R.id.cover_second);
        }

        if (albums != null && albums.size() >= 3) {
            IOTAlbumFull album = albums.get(2);
            String secondCover = CoverResolver.getAlbumMiddleCover(album);
            loadCover(helper, secondCover, album.getType(), album.isDuJia(),R.id.cover_third);
        }
    }

    /**
     * Cover URLs start as empty strings and all three covers are bound afterwards with fixed type
     * 5. With a single announcer, the second and third cover views still receive a bind call with
     * an empty URL. The count field shows the follower count rather than a play count.
     */
    private void convertAnnouncer(BaseViewHolder helper, CusRankMultiItem item) {
        List<IOTAnnouncer> announcers = item.getAnnouncers();
        String firstCover = "";
        if (announcers != null && announcers.size() >= 1) {
            IOTAnnouncer announcer = announcers.get(0);
            firstCover = announcer.getSmallPic();
            helper.setText(R.id.name, announcer.getNickname());
            helper.setText(R.id.play_count, StringUtils.formatCount(announcer.getFollowerCount()));
        }
        String secondCover = "";
        if (announcers != null && announcers.size() >= 2) {
            IOTAnnouncer announcer = announcers.get(1);
            secondCover = announcer.getSmallPic();
        }
        String thirdCover = "";
        if (announcers != null && announcers.size() >= 3) {
            IOTAnnouncer announcer = announcers.get(2);
            thirdCover = announcer.getSmallPic();
        }
        loadCover(helper, firstCover, 5,false, R.id.cover_first);
        loadCover(helper, secondCover, 5, false,R.id.cover_second);
        loadCover(helper, thirdCover, 5,false, R.id.cover_third);
    }

    /**
     * The view under id is cast to CarCoverView, so every cover id passed here must refer to a
     * CarCoverView in the layout.
     */
    private void loadCover(BaseViewHolder populator, String url,
                           int type,boolean isDujia, int id) {
        CarCoverView imageView = populator.getView(id);
        imageView.bindData(url,type,isDujia);
    }
}
