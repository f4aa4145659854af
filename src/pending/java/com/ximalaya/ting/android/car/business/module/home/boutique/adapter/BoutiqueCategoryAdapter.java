/*
 * Binds a list of boutique categories so that each row shows only the category name in tv_title;
 * the row layout is chosen once, when the adapter is built, from the screen orientation.
 */
package com.ximalaya.ting.android.car.business.module.home.boutique.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.opensdk.model.boutique.IOTBoutiqueCategory;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class BoutiqueCategoryAdapter extends
        XmCarBaseAdapter<IOTBoutiqueCategory, BaseViewHolder> {

    public BoutiqueCategoryAdapter(List<IOTBoutiqueCategory> data) {
        // Orientation is read only here, so every row keeps the layout picked at construction,
        // even after a rotation.
        super(DeviceUtils.isLandscape() ? R.layout.car_item_type_one_key_play : R.layout.car_item_type_one_key_play_al, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           IOTBoutiqueCategory item) {
        helper.setText(R.id.tv_title, item.getName());
    }
}
