/*
 * Binds music-station rows, each showing a sheet title and cover, and highlights the title when
 * MiguTrackUtils reports the row's music sheet id as selected. Only item type 1 is registered,
 * with a grid or a list layout chosen by the device type.
 */
package com.ximalaya.ting.android.car.business.module.home.music.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.base.utils.ResUtil;
import com.ximalaya.ting.android.car.business.model.MusicStationMultiItem;
import com.ximalaya.ting.android.car.carbusiness.migu.MiguTrackUtils;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;

public class MusicMusicStationAdapter extends XmCarBaseMultiItemAdapter<MusicStationMultiItem, BaseViewHolder> {
    /**
     * Holds the adapter position of the most recently bound selected row; binding an unselected
     * row never resets it, so it keeps its last value until another selected row is bound.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public MusicMusicStationAdapter(List<MusicStationMultiItem> data) {
        super(data);
        addItemType(1, DeviceUtil.isPad() ? R.layout.common_layout_music_entry_item_grid: R.layout.common_layout_music_entry_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicStationMultiItem item) {
        // Items of any other type are left unbound.
        if (item.getItemType() == 1) {
            final MusicSheetInfo musicSheetInfo = item.getMusicSheetInfo();
            helper.setText(R.id.tv_title, musicSheetInfo.getTitle());

            String imgUrl = musicSheetInfo.getImgUrl();
            final int corner = ResUtil.getDimensionPixelSize(R.dimen.music_entry_item_cover_corner_size);
            CarCoverView carCoverView = helper.getView(R.id.cover);
            carCoverView.bindData(imgUrl, -1, false);

            // bind selected status.
            boolean isSelected = MiguTrackUtils.isSelected(musicSheetInfo.getMusicSheetId());
            helper.setTextColor(R.id.tv_title, isSelected ? mContext.getResources().getColor(R.color.car_color_main_text_selected) : mContext.getResources().getColor(R.color.car_color_main_text));
            if(isSelected){
                // getAdapterPosition can be NO_POSITION if the holder is bound while its adapter
                // position is pending, and that value would then be stored.
                selectedPosition = helper.getAdapterPosition();
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
