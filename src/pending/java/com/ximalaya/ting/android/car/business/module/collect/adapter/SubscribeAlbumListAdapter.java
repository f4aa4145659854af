/*
 * Binds subscribed-album items into list rows: each row gets a rounded cover, the title, a
 * countdown label shown only when the authorized type id is -1, a capped new-track badge and the
 * total track count. The title, the cover and one more child view are registered for child clicks,
 * so the owning screen's child-click listener receives those taps. The layout is picked once in
 * the constructor from DeviceUtils.useAlternateLayout().
 */
package com.ximalaya.ting.android.car.business.module.collect.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.carbusiness.cover.CoverResolver;
import com.ximalaya.ting.android.car.time.TimeFormatter;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.Locale;

public class SubscribeAlbumListAdapter extends XmCarBaseAdapter<IOTAlbumFull, BaseViewHolder> {
    public SubscribeAlbumListAdapter(Fragment fragment) {
        super(DeviceUtils.useAlternateLayout() ? 2131427601 : 2131427600);
    }


    @Override
    protected void convert(BaseViewHolder helper, IOTAlbumFull data) {
        // A null item returns early, so a recycled row keeps whatever it showed for its previous
        // item.
        if (null == data) {
            return;
        }

        CarImageView imageView = helper.getView(2131230890);

        imageView.loadNetRes(CoverResolver.getAlbumCoverUrl(data)).radius(ResourceUtils.getDimension(2131099985)).build();

        helper.setText(2131230786, data.getTitle());
        // Both branches set the label's visibility because rows are recycled; without the else
        // branch a reused row would keep the label from an earlier limited-free album.
        if (data.getAuthorizedTypeId() == -1) {//限免专辑
            setLimitedFreeVisible(helper, true);
            TextView tvLeftTime = helper.getView(2131231501);
            tvLeftTime.setText("限免 " + TimeFormatter.formatLeftTime(data.getLeftTime()));
        } else {
            setLimitedFreeVisible(helper, false);
        }
        helper.addOnClickListener(2131230786);
        helper.addOnClickListener(2131231497);
        helper.addOnClickListener(2131230890);

        if (data.getNewTrackCount() > 0) {
            helper.setVisible(2131231537, true);
            // The badge is capped at 99: 150 new tracks shows "99", 5 shows "5", and a count of 0
            // or less hides the badge.
            helper.setText(2131231537, data.getNewTrackCount() >= 99 ? String.valueOf(99) : String.valueOf(data.getNewTrackCount()));
        } else {
            helper.getView(2131231537).setVisibility(View.GONE);
        }
        // The total count is formatted with the default locale, so 12 tracks shows "12集".
        helper.setText(2131231495, String.format(Locale.getDefault(), "%d集", data.getIncludeTrackCount()));
    }

    private void setLimitedFreeVisible(BaseViewHolder helper, boolean visible) {
        TextView tvLimited = helper.getView(2131231501);
        if (visible) {
            tvLimited.setVisibility(View.VISIBLE);
        } else {
            tvLimited.setVisibility(View.GONE);
        }
    }
}
