/*
 * Binds rank rows of two kinds, albums (type 2) and announcers (type 3), each with a layout chosen
 * for landscape or portrait when the adapter is built. convert fills the title, cover and
 * secondary texts from whichever model the item's rank type selects. It then draws the rank badge:
 * the first three positions show the rank_1 to rank_3 images and every later one shows its
 * position plus one as text.
 */
package com.ximalaya.ting.android.car.business.module.home.rank;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.RankMultiItem;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 把专辑和主播2种类型封装到一个adapter里面
 */
public class RankListAdapter extends XmCarBaseMultiItemAdapter<RankMultiItem, BaseViewHolder> {

    public RankListAdapter(List<RankMultiItem> data) {
        super(data);
        // Orientation is read once here, so after a rotation the old layouts stay in use until a
        // new adapter is created.
        boolean isLandscape = DeviceUtils.isLandscape();
        // 2: 专辑, 3: 主播
        addItemType(2, isLandscape ? R.layout.car_item_rank_album_h : R.layout.car_item_rank_album);
        addItemType(3, isLandscape ? R.layout.car_item_rank_anchor_h : R.layout.car_item_rank_anchor);

    }

    @Override
    protected void convert(BaseViewHolder helper, RankMultiItem item) {
        // The badge depends on this holder position, not on any rank field in the item.
        int dataPosition = helper.getPosition();
        Log.i(BaseQuickAdapter.TAG, "RankListAdapter/convert: " + dataPosition);
        switch (item.getmRankType()) {
            case 3:
                // Null nickname and title fields become empty strings; the announcer object itself
                // is not null-checked.
                helper.setText(R.id.tv_album_title, item.getRankAnnouncer().getNickname() != null ? item.getRankAnnouncer().getNickname() : "");
                ImageLoader.load(ContextHolder.getContext(), (ImageView) helper.getView(R.id.iv_album_cover_little),
                        item.getRankAnnouncer().getSmallPic(),
                        R.drawable.biz_album_default_new,
                        ResourceUtils.getDimen(R.dimen.xm_car_avatar_size),
                        ImageLoader.ImageScaleType.CENTER_CROP);
                helper.setText(R.id.tv_announcer_name, item.getRankAnnouncer().getPtitle() != null ?
                        item.getRankAnnouncer().getPtitle() : "");
                // Both branches reset the badge to image mode because rows are recycled and may
                // come back in text mode from the default case below; an item of any other type
                // skips this reset.
                helper.setVisible(R.id.iv_rank_id, true);
                helper.setVisible(R.id.tv_rank_id, false);
                break;
            case 2:
                helper.setText(R.id.tv_album_title, item.getmRankAlbum().getTitle() != null ? item.getmRankAlbum().getTitle() : "");
                CarCoverView coverView = (CarCoverView) helper.getView(R.id.iv_album_cover_little);
                // The cover view is bound to the whole album, while the announcer branch loads
                // only its small picture URL.
                coverView.bindAlbum(item.getmRankAlbum());

                helper.setText(R.id.tv_announcer_name, item.getmRankAlbum().getAnnouncer().getNickname() != null ?
                        item.getmRankAlbum().getAnnouncer().getNickname() : "");
                // Only album rows set the play count and track count texts.
                helper.setText(R.id.tv_play_count, StringUtils.formatCount(item.getmRankAlbum().getPlayCount()));
                // Formats the track count in the default locale; a count of 12 gives "12集".
                helper.setText(R.id.tv_rank_play_count, String.format(Locale.getDefault(), "%d集", item.getmRankAlbum().getIncludeTrackCount()));
                helper.setVisible(R.id.iv_rank_id, true);
                helper.setVisible(R.id.tv_rank_id, false);
                break;
        }

        // Positions 0, 1 and 2 keep the image badge and only swap its background.
        switch (dataPosition) {
            case 0:
                helper.setBackgroundRes(R.id.iv_rank_id, R.drawable.rank_1);
                break;
            case 1:
                helper.setBackgroundRes(R.id.iv_rank_id, R.drawable.rank_2);
                break;
            case 2:
                helper.setBackgroundRes(R.id.iv_rank_id, R.drawable.rank_3);
                break;
            // From the fourth row on the badge switches to text, so position 4 shows "5".
            default:
                helper.setVisible(R.id.iv_rank_id, false);
                helper.setVisible(R.id.tv_rank_id, true);
                helper.setText(R.id.tv_rank_id, String.valueOf(dataPosition + 1));
                break;
        }
    }
}
