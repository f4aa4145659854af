/*
 * Renders tab rows for a menu with one highlighted row: the row whose getMineIndex equals
 * selectedIndex gets full opacity and the full icon text, while every other row is dimmed to 0.6
 * and gets the default icon text.
 */
package com.ximalaya.ting.android.car.business.module.home.mine.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.business.model.MineItem;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class MineItemAdapter extends XmCarBaseAdapter<MineItem, BaseViewHolder> {
    private int selectedIndex = 0;

    public MineItemAdapter(List<MineItem> list) {
        super(2131427634, list);
    }

    /**
     * Only stores the index; rows show the new highlight only after the caller triggers a rebind.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineItem itemFacet) {
        if (itemFacet.getMineIndex() == selectedIndex) {
            helper.setText(2131231517, itemFacet.getTab().getTitle()).setAlpha(2131231517, 1.0f).
                    setAlpha(2131231538, 1.0f).setText(2131231538, itemFacet.getPicIdFull());
        } else {
            helper.setText(2131231517, itemFacet.getTab().getTitle()).setText(2131231538, itemFacet.getPicIdDefault()).
                    setAlpha(2131231538, 0.6f).setAlpha(2131231517, 0.6f);
        }
    }
}
