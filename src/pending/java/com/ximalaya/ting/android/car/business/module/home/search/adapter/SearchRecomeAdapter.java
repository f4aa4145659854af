/*
 * Shows each string as the text of one row, using an item layout chosen by the orientation at the
 * time the adapter is built.
 */
package com.ximalaya.ting.android.car.business.module.home.search.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class SearchRecomeAdapter extends XmCarBaseAdapter<String, BaseViewHolder> {
    public SearchRecomeAdapter(List<String> data) {
        super(DeviceUtil.isLandscape() ?  2131427634 : 2131427635, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(2131231623, item);
    }
}
