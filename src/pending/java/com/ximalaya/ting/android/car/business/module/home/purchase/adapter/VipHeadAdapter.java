/*
 * Supplies the VIP purchase header with eight fixed rights, each a name and an icon string
 * resource, bound into item_vip_head. The adapter starts with null data, and loadItems only builds
 * and returns the list, so the caller must set that list as the adapter's data.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.business.module.home.purchase.model.VipRightItem;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP会员购买页头部的Adapter
 */
public class VipHeadAdapter extends XmCarBaseAdapter {

    /**
     * Replaced by a new list on every loadItems call.
     */
    private List<VipRightItem> items;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (VipRightItem) item);
    }

    public VipHeadAdapter() {
        super(R.layout.item_vip_head, null);
    }

    protected void bindItem(BaseViewHolder helper, VipRightItem item) {
        // The icon comes from a string resource and is set as text on ic_icon.
        helper.setText(R.id.tv_content, item.getName())
                .setText(R.id.ic_icon, item.getIconRes());
    }

    /**
     * Builds a fresh list each call, always in this fixed order of eight entries.
     */
    public List<VipRightItem> loadItems() {
        items = new ArrayList<>();
        items.add(new VipRightItem("免广告", R.string.car_icon_viprights_no_ad));
        items.add(new VipRightItem("海量有声书", R.string.car_icon_viprights_books));
        items.add(new VipRightItem("精选好课", R.string.car_icon_viprights_lessons));
        items.add(new VipRightItem("口碑节目", R.string.car_icon_viprights_programs));
        items.add(new VipRightItem("名家讲书", R.string.car_icon_viprights_talk_books));
        items.add(new VipRightItem("专享专辑", R.string.car_icon_viprights_albums));
        items.add(new VipRightItem("抢先听", R.string.car_icon_viprights_first_listen));
        items.add(new VipRightItem("专辑折扣", R.string.car_icon_viprights_coupon));
        return items;
    }
}
