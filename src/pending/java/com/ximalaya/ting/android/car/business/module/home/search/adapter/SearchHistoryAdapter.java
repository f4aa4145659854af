/*
 * Shows each past search string as a row's text, using a row layout picked by orientation when the
 * adapter is created.
 */
package com.ximalaya.ting.android.car.business.module.home.search.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class SearchHistoryAdapter extends XmCarBaseAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(List<String> preSet) {
        // Orientation is read only here, so a rotation needs a new adapter to switch layouts.
        super(DeviceUtils.isHorizontal() ? 2131427592 : 2131427593, preSet);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(2131231534, item);
    }
}
