/*
 * Binds a single-layout list of limited-free gift rows, setting each row's title text and loading
 * its cover image into a cover view after the URL passes through AvatarUrlHelper.formatUrl.
 */
package com.ximalaya.ting.android.car.business.module.home.mine.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.business.model.LimiteFreeReceiveMultiItem;
import com.ximalaya.ting.android.car.carbusiness.util.AvatarUrlHelper;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;

public class LimitFreeReceiveAdapter extends XmCarBaseMultiItemAdapter<LimiteFreeReceiveMultiItem, BaseViewHolder> {
    public LimitFreeReceiveAdapter(List<LimiteFreeReceiveMultiItem> items) {
        super(items);
        addItemType(1, 2131427533);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LimiteFreeReceiveMultiItem itemFacet) {
        // Null items, or items without a gift, leave the recycled row's previous title and cover
        // untouched, since nothing is reset here.
        if (itemFacet == null) return;
        if (itemFacet.getGift() != null) {
            baseViewHolder.setText(2131231606, itemFacet.getGift().getTitle());
            CarCoverView carCoverView = baseViewHolder.getView(2131231065);
            carCoverView.bindDataWithOutTag(AvatarUrlHelper.formatUrl(itemFacet.getGift().getCover()));
        }
    }
}
