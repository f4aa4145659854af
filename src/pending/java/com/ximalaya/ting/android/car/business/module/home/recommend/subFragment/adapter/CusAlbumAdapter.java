/*
 * Binds album tiles for a custom recommendation module. Two item types are registered, each with a
 * tablet or non-tablet layout picked when the adapter is built. Only type 1 is filled in: title,
 * cover, play count, anchor name and, on large screens, the episode count. The title is
 * highlighted when that album's page is active. Type 2 rows are inflated but convert sets nothing
 * on them.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.CustomizedAlbumMultiItem;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 自定义模块单个专辑的适配器
 */
public class CusAlbumAdapter extends XmCarBaseMultiItemAdapter<CustomizedAlbumMultiItem, BaseViewHolder> {
    /**
     * The device check runs once here, so the layouts for both types stay fixed for the adapter's
     * lifetime.
     */
    public CusAlbumAdapter(List<CustomizedAlbumMultiItem> data) {
        super(data);
        boolean isTablet = DeviceUtils.isTablet();

        addItemType(1,
                isTablet ? R.layout.pad_layout_recommend_album_item : R.layout.layout_album_item);

        addItemType(2,
                isTablet ?
                        R.layout.pad_layout_album_recommend_new_listen : R.layout.layout_album_recommend_new_listen);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomizedAlbumMultiItem item) {
        if (item.getItemType() == 1) {
            IOTAlbumFull album = item.getAlbum();
            helper.setText(R.id.tv_album_title, album.getTitle());

            CarCoverView ivAlbumCover = helper.getView(R.id.iv_album_cover);
            ivAlbumCover.bindAlbum(album);
            String playCount = StringUtils.formatCount(album.getPlayCount());
            helper.setText(R.id.tv_play_count, playCount);

            // The episode count is set only on large screens and is formatted with the default
            // locale; for example, 12 tracks give "12集".
            if (DeviceUtils.isLargeScreen()) {
                helper.setText(R.id.tv_include_track_count,
                        String.format(Locale.getDefault(), "%d集", album.getIncludeTrackCount()));
            }

            // A missing announcer writes an empty name, so a recycled row does not keep the
            // previous album's anchor.
            helper.setText(R.id.tv_anchor_name, album.getAnnouncer() != null ? album.getAnnouncer().getNickname() : "");
            // The color is set on every bind: the theme color while this album's page is active,
            // the black title color otherwise. This resets rows that are recycled from a
            // highlighted album.
            helper.setTextColor(R.id.tv_album_title, PlayStateModule.getInstance().
                    isAlbumPageActive(album.getId()) ? mContext.getResources().getColor(R.color.theme_color_app)
                    : mContext.getResources().getColor(R.color.tv_color_title_black));

        }
    }
}
