/*
 * Shows one-key category cards, each with a cover image and a selected or unselected label and
 * background. A card counts as selected when PlayStateModule reports its album page active. While
 * binding, the adapter also records the selected card's adapter position for getSelectedPosition
 * and registers a click listener on a child view of each card.
 */
package com.ximalaya.ting.android.car.business.module.home.category.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryOneKey;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.R;

import java.util.List;

public class CategoryOneKeyAdapter extends XmCarBaseAdapter<IotCategoryOneKey, BaseViewHolder> {
    /**
     * Changed only inside convert; -1 means no bound card is currently known to be selected.
     */
    private int selectedPosition = -1;

    public CategoryOneKeyAdapter(List<IotCategoryOneKey> data) {
        super(DeviceUtils.isCompactLayout() ? 2131427505 : 2131427506, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IotCategoryOneKey item) {
        helper.setText(R.id.title, item.getTitle());

        CarImageView imageView = helper.getView(2131230890);
        imageView.loadNetRes(item.getCover())
                .placeHolder(2131165707)
                .radius(ResourceUtils.getDimen(2131099985))
                .build();
        boolean selected = false;
        // Example: binding an active card at position 2 sets 2, and rebinding position 2 while
        // inactive resets it to -1. Binding an inactive card at position 5 leaves the 2 untouched.
        if (PlayStateModule.getInstance().isAlbumPageActive(item.getId())) {
            selected = true;
            selectedPosition = helper.getAdapterPosition();
        } else if (selectedPosition == helper.getAdapterPosition()) {
            selectedPosition = -1;
        }
        // The label text and the background follow the same selected flag, so the two always
        // agree.
        helper.setText(2131231033, selected ? 2131558536 : 2131558537);
        helper.setBackgroundRes(2131230810, selected ? 2131165705 : 2131165699);
        helper.addOnClickListener(2131231259);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
