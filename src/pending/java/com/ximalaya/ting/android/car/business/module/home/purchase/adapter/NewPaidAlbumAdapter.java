/*
 * Binds purchased-album rows with a rounded cover, a title, a badge of new tracks and a count of
 * included tracks. It also registers four child views as click targets, so the owner handles taps
 * through the adapter's child-click callback.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.carbusiness.util.CoverResolver;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;
import java.util.Locale;

public class NewPaidAlbumAdapter extends XmCarBaseAdapter<IOTAlbumFull, BaseViewHolder> {

    public NewPaidAlbumAdapter(List<IOTAlbumFull> albums) {
        // The row layout is chosen once, at construction, by whether the device is a tablet.
        super(DeviceUtils.isTablet() ? 2131427554 : 2131427553, albums);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTAlbumFull item) {
        ((CarImageView) helper.getView(2131230890)).loadNetRes(CoverResolver.resolve(item))
            .radius(ResourceUtils.getDimen(2131099985)).build();
        helper.setText(2131230786, item.getTitle());
        helper.addOnClickListener(2131230786);
        helper.addOnClickListener(2131231495);
        helper.addOnClickListener(2131230890);
        helper.addOnClickListener(2131231137);

        // The badge shows only for a positive count and is capped at 99: 5 new tracks shows 5, 150
        // shows 99.
        if (item.getNewTrackCount() > 0) {
            helper.setVisible(2131231537, true);
            helper.setText(2131231537, item.getNewTrackCount() >= 99 ?
                String.valueOf(99) :
                String.valueOf(item.getNewTrackCount()));
        } else {
            helper.setVisible(2131231537, false);
        }

        // The included track count is formatted with the default locale and followed by a fixed
        // unit suffix.
        helper.setText(2131231495, String.format(Locale.getDefault(), "%d集", item.getIncludeTrackCount()));
    }
}
