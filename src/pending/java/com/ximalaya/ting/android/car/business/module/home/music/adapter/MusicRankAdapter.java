/*
 * Binds music-rank rows with a column name and a cover, and highlights the title when
 * MiguTrackUtils reports that column name as selected. Only item type 1 is registered, with a grid
 * or a list layout chosen by the device type.
 */
package com.ximalaya.ting.android.car.business.module.home.music.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.business.model.MusicRankMultiItem;
import com.ximalaya.ting.android.car.carbusiness.migu.MiguTrackUtils;
import com.ximalaya.ting.android.car.opensdk.model.migu.MusicRankInfo;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;

public class MusicRankAdapter extends XmCarBaseMultiItemAdapter<MusicRankMultiItem, BaseViewHolder> {
    /**
     * Updated during binding to the position of the last selected row seen; it is never reset to
     * NO_POSITION afterwards.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public MusicRankAdapter(List<MusicRankMultiItem> data) {
        super(data);
        addItemType(1, DeviceUtil.isPad() ? R.layout.common_layout_music_entry_item_grid: R.layout.common_layout_music_entry_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicRankMultiItem item) {
        if (item.getItemType() == 1) {
            final MusicRankInfo rankInfo = item.getRankInfo();
            helper.setText(R.id.tv_title, rankInfo.getColumnName());

            // The cover is passed to CarCoverView as an int id from the rank info rather than as
            // an image URL.
            int imgUrl = rankInfo.getCoverId();
            CarCoverView carCoverView = helper.getView(R.id.cover);
            carCoverView.bindData(imgUrl, -1, false);

            // bind selected status.
            final String title = rankInfo.getColumnName();
            boolean isSelected = MiguTrackUtils.isSelected(title);
            if (isSelected) {
                selectedPosition = helper.getAdapterPosition();
            }
            helper.setTextColor(R.id.tv_title, isSelected ? mContext.getResources().getColor(R.color.car_color_main_text_selected) : mContext.getResources().getColor(R.color.car_color_main_text));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
