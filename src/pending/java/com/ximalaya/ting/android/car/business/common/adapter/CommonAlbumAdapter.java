/*
 * Binds album entries to list rows. The row layout is chosen once per adapter from the screen
 * orientation, and convert fills in announcer name, cover, title, track count and play count for
 * each item. A null announcer or a null title is shown as empty text.
 */
package com.ximalaya.ting.android.car.business.common.adapter;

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

public class CommonAlbumAdapter extends XmCarBaseAdapter<IOTAlbumFull, BaseViewHolder> {

    public CommonAlbumAdapter(List<IOTAlbumFull> data) {
        // Orientation is read only at construction, so a later rotation keeps the layout chosen
        // here.
        super(DeviceUtils.isLandscape() ? R.layout.item_common_album : R.layout.item_common_album_w275, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, IOTAlbumFull item) {
        // The announcer view is looked up first and filled only when the chosen layout has it, so
        // a layout without that view still binds.
        View tvAuighterView = helper.getView(R.id.tv_item_aughter);
        if (tvAuighterView != null) {
            helper.setText(R.id.tv_item_aughter, item.getAnnouncer() != null ? item.getAnnouncer().getNickname() : "");
        }

        ((CarCoverView) helper.getView(R.id.iv_item_cover)).bindAlbum(item);

        helper.setText(R.id.tv_item_title, item.getTitle() != null ? item.getTitle() : "");


        // Formats the track count with the device locale plus the 集 suffix, so a count of 12 shows
        // as 12集.
        helper.setText(R.id.tv_item_content,String.format(Locale.getDefault(),"%d集", item.getIncludeTrackCount()));

        helper.setText(R.id.tv_item_playcount, StringUtils.formatCount(item.getPlayCount()));
    }
}
