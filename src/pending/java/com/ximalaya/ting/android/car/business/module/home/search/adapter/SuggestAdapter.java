/*
 * Shows search keyword suggestions, filling each row of the item_search_hot layout with one
 * IOTKeywordsBean's keyword.
 */
package com.ximalaya.ting.android.car.business.module.home.search.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTKeywordsBean;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

public class SuggestAdapter extends XmCarBaseAdapter<IOTKeywordsBean, BaseViewHolder> {

    /**
     * No data list is passed in, so rows appear only after items are supplied later.
     */
    public SuggestAdapter() {
        super(R.layout.item_search_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTKeywordsBean item) {
        helper.setText(R.id.tv_name, item.getKeyword());
    }

}
