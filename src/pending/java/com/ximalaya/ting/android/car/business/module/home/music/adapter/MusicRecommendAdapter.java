/*
 * Binds the recommendation list for SubMusicRecommendFragment using two item types: type 1 for
 * music sheets and type 3 for the random-recommend button, each with a grid or a list layout
 * chosen by the device type. Selection state comes from MiguTrackUtils during binding, and the
 * position of the last selected row bound is kept so the fragment can rebind it when the selection
 * moves. The button is registered for child clicks, which the fragment turns into a presenter
 * refresh.
 */
package com.ximalaya.ting.android.car.business.module.home.music.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.base.utils.ResUtil;
import com.ximalaya.ting.android.car.business.model.MusicRecommendMultiItem;
import com.ximalaya.ting.android.car.carbusiness.migu.MiguTrackUtils;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;

public class MusicRecommendAdapter extends XmCarBaseMultiItemAdapter<MusicRecommendMultiItem, BaseViewHolder> {

    /**
     * Written only while a selected row is bound and never cleared, so after a selection change it
     * still holds the old row until refreshSelectedItems reads it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public MusicRecommendAdapter(List<MusicRecommendMultiItem> data) {
        super(data);
        final boolean isPad = DeviceUtil.isPad();
        // Type 3 must be registered for the button item; an item whose type has no registered
        // layout cannot be inflated.
        addItemType(3, isPad ? R.layout.common_layout_music_entry_randombtn_item_grid : R.layout.common_layout_music_entry_randombtn_item);
        addItemType(1, isPad ? R.layout.common_layout_music_entry_item_grid : R.layout.common_layout_music_entry_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicRecommendMultiItem item) {
        switch (item.getItemType()) {
            // A sheet row is highlighted when MiguTrackUtils reports its music sheet id as
            // selected.
            case 1:
                final MusicSheetInfo musicSheetInfo = item.getMusicSheetInfo();
                helper.setText(R.id.tv_title, musicSheetInfo.getTitle());

                String imgUrl = musicSheetInfo.getImgUrl();
                final int corner = ResUtil.getDimensionPixelSize(2131099986);
                CarCoverView carCoverView = helper.getView(R.id.cover);
                carCoverView.bindData(imgUrl, -1, false);

                // bind selected status.
                boolean isSelected = MiguTrackUtils.isSelected(musicSheetInfo.getMusicSheetId());
                helper.setTextColor(R.id.tv_title, isSelected ? mContext.getResources().getColor(R.color.car_color_main_text_selected) : mContext.getResources().getColor(R.color.car_color_main_text));
                if(isSelected){
                    selectedPosition = helper.getAdapterPosition();
                }
                break;
            case 3:
                // The button appears selected only when the MiguTrackUtils check passes and a user
                // is logged in, and both the icon and the background switch on that result.
                boolean isSelected2 = MiguTrackUtils.isSelected("") && MiguTrackUtils.isLoggedIn();
                helper.setImageResource(R.id.iv_random_recommend, isSelected2 ? R.drawable.common_icon_refresh_white : R.drawable.common_icon_refresh_grey);
                helper.setImageResource(R.id.ll_random_recommend, isSelected2 ? R.drawable.selector_cloud_btn_icon_secondary : R.drawable.selector_cloud_btn_icon);
                // Registering this id is what routes a tap on the button to the fragment's
                // item-child-click listener.
                helper.addOnClickListener(R.id.ll_random_recommend);

                if(isSelected2){
                    selectedPosition = helper.getAdapterPosition();
                }
                break;
            default:
                break;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
