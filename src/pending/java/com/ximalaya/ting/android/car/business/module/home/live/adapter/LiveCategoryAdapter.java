/*
 * Binds each live category to a row by setting its name on tv_category_title; a null item leaves
 * the row's views as they were.
 */
package com.ximalaya.ting.android.car.business.module.home.live.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTCategoryVo;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

/**
 * 直播分类adapter
 */
public class LiveCategoryAdapter extends XmCarBaseAdapter<IOTCategoryVo, BaseViewHolder> {

    public LiveCategoryAdapter(int layoutResId, List<IOTCategoryVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTCategoryVo item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_category_title, item.getName());
    }
}
