/*
 * Binds IOTRadio entries to radio list rows. The row layout is picked once, at construction, from
 * the device orientation. Each bind then loads the cover image from the URL CoverResolver derives,
 * sets the name and formatted play count, and shows either the currently playing program inside a
 * formatted string or a fixed placeholder.
 */
package com.ximalaya.ting.android.car.business.module.home.radio.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.carbusiness.util.CoverResolver;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

/**
 * @描述 电台列表adapter
 */
public class RadioCommonListAdapter extends XmCarBaseAdapter<IOTRadio, BaseViewHolder> {

    @SuppressLint("ResourceType")
    public RadioCommonListAdapter(List<IOTRadio> radios) {
        // The orientation is read only here for the layout, and the adapter keeps that layout for
        // its lifetime, while convert reads the orientation again for each row.
        super(DeviceUtils.isLandscape() ? R.layout.car_adapter_radio_common_list_large :
                R.layout.car_adapter_radio_common_list, radios);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTRadio item) {
        String url = CoverResolver.getCoverUrl(item);
        // Both branches use the same radius dimension and end with build(); the landscape branch
        // also calls roundLeft() on the builder.
        if (DeviceUtils.isLandscape()) {
            ((CarImageView) helper.getView(R.id.cover_iv)).loadNetRes(url)
                    .roundLeft()
                    .radius(ResourceUtils.getDimension(R.dimen.car_item_radius)).build();
        } else {
            ((CarImageView) helper.getView(R.id.cover_iv)).loadNetRes(url)
                    .radius(ResourceUtils.getDimension(R.dimen.car_item_radius)).build();
        }
        helper.setText(R.id.tv_name, item.getName());
        // The raw play count is passed through StringUtils.formatCount rather than shown as a
        // plain number.
        helper.setText(R.id.comment_count_text, StringUtils.formatCount(item.getPlayCount()));
        // TextUtils.isEmpty is true for null and for an empty string, so both cases fall through
        // to the placeholder text.
        if (!TextUtils.isEmpty(item.getPlayingProgramName())) {
            // The program name fills the argument of the player_nav_title_from format string,
            // which is resolved through the app-wide context.
            helper.setText(R.id.tv_playing_program, ContextHolder.getContext().getString(R.string.player_nav_title_from, item.getPlayingProgramName()));
        } else {
            helper.setText(R.id.tv_playing_program, "暂无节目单");
        }
    }

}
