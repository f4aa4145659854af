/*
 * Multi-type adapter for the radio home page. It registers view type 1 for radio rows and type 2
 * for a second row kind, choosing each layout by orientation at construction. Only type 1 rows are
 * bound. Binding sets the name, the playing program on wide screens, a highlight colour when
 * PlayStateModule reports the radio as playing, the cover and the play count. As a side effect it
 * stores the adapter position of a playing row, and callers read that value through
 * getSelectedPosition.
 */
package com.ximalaya.ting.android.car.business.module.home.radio.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.RadioCommonMultiItem;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;

/**
 * @描述 电台列表的adapter
 */
public class RadioMainPageAdapterVH extends XmCarBaseMultiItemAdapter<RadioCommonMultiItem, BaseViewHolder> {

    /**
     * Starts as NO_POSITION and is only ever assigned when a playing radio's row is bound. It is
     * never cleared, so it keeps the last such position until another playing row is bound.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public RadioMainPageAdapterVH(List<RadioCommonMultiItem> data) {
        super(data);
        boolean isLargeSize = DeviceUtils.isLandscape();
        // The ids 1 and 2 must match the values RadioCommonMultiItem.getItemType() returns, or
        // rows get no layout mapping.
        addItemType(1,
                isLargeSize ? R.layout.car_item_home_radio_main_dynamic_two : R.layout.car_single_radio_item);
        addItemType(2,
                isLargeSize ? R.layout.car_item_home_radio_common_favoritemusic : R.layout.car_home_local_radio_favoritemusiclist);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioCommonMultiItem item) {
        // only radio items are bound here
        if (item.getItemType() == 1) {
            // Type 2 rows skip this block, so they show only what their layout inflates with.
            IOTRadio radio = item.getRadio();
            helper.setText(R.id.tv_name, radio.getName());
            // The program line is written only on wide screens; otherwise tv_playing_program is
            // left untouched.
            if (DeviceUtils.isWideScreen()) {
                bindPlayingProgram(helper, radio);
            }
            // The check runs on each bind by radio id. Both branches set a colour so that a
            // recycled holder does not keep the highlight from an earlier row.
            if (PlayStateModule.getInstance().isRadioPlaying(radio.getId())) {
                // The position is read from the holder during binding; rows that are never bound
                // cannot update it.
                selectedPosition = helper.getAdapterPosition();
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.car_theme));
            } else {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.car_base_white));
            }
            ((CarCoverView) helper.getView(R.id.cover_iv)).bindRadio(radio);

            helper.setText(R.id.comment_count_text, StringUtils.formatCount(radio.getPlayCount()));
        }
    }

    /**
     * Returns NO_POSITION (-1) until a row whose radio is playing has been bound.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * An empty or null program name shows the same fixed placeholder text used when no schedule is
     * available.
     */
    private void bindPlayingProgram(BaseViewHolder helper, IOTRadio radio) {
        if (!TextUtils.isEmpty(radio.getPlayingProgramName())) {
            helper.setText(R.id.tv_playing_program, radio.getPlayingProgramName());
        } else {
            helper.setText(R.id.tv_playing_program, "暂无节目单");
        }
    }
}
