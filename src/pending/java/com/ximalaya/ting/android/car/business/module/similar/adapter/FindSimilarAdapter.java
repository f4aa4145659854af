/*
 * Binds each similar album to a list item, showing the cover, title, track count, play count and,
 * where the layout has one, the announcer's nickname. The item layout is picked from the
 * orientation once, at construction. This is why the fragment builds a new adapter when the
 * orientation changes.
 */
package com.ximalaya.ting.android.car.business.module.similar.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;
import java.util.Locale;

public class FindSimilarAdapter extends XmCarBaseAdapter<IOTAlbumFull, BaseViewHolder> {

    public FindSimilarAdapter(List<IOTAlbumFull> data) {
        super(DeviceUtils.isLandscape() ? R.layout.find_similar_item_2 : R.layout.find_similar_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTAlbumFull item) {
        // The label view exists only in one of the two item layouts, so it is set only when
        // present. A missing announcer gives an empty label.
        View viewTvLabel = helper.getView(R.id.find_similar_tv_label);
        if (viewTvLabel != null) {
            helper.setText(R.id.find_similar_tv_label, item.getAnnouncer() != null ? item.getAnnouncer().getNickname() : "");
        }

        CarCoverView coverView = helper.getView(R.id.cover_view);
        coverView.bindAlbum(item);

        // A null title is shown as an empty string.
        String albumTitle = item.getTitle() != null ? item.getTitle() : "";
        helper.setText(R.id.find_similar_tv_album_title, albumTitle);
        // The count is formatted with the device locale, so a count of 12 becomes "12集".
        helper.setText(R.id.find_similar_tv_album_items_count, String.format(Locale.getDefault(), "%d集", item.getIncludeTrackCount()));
        helper.setText(R.id.find_similar_tv_album_play_times, StringUtils.formatCount(item.getPlayCount()));
    }

}
